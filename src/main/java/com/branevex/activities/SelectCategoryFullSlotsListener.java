/*
 * Positive handler for the full-slots dialog: it only dismisses the dialog and logs "Delete
 * Category On Full Slots" with Action "Show"; it deletes nothing itself.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

class SelectCategoryFullSlotsListener implements DialogInterface.OnClickListener {
	final SelectCategoryActivity activity;
	
	SelectCategoryFullSlotsListener(SelectCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle eventProperties = new Bundle();
		eventProperties.putString("Action", "Show");
		activity.logEvent("Delete Category On Full Slots", eventProperties);
	}
}
