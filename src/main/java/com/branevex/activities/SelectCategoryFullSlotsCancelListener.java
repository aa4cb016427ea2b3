/*
 * Cancel handler for the dialog shown when category slots are full: it dismisses the dialog and
 * logs "Delete Category On Full Slots" as cancelled.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SelectCategoryFullSlotsCancelListener implements DialogInterface.OnClickListener {
	final SelectCategoryActivity activity;

	SelectCategoryFullSlotsCancelListener(SelectCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.logEventCancelled("Delete Category On Full Slots");
	}
}
