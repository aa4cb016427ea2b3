/*
 * Cancel handler for the delete-category confirmation: it dismisses the dialog and has the
 * activity log "Delete Category" as cancelled.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SelectCategoryDeleteCancelListener implements DialogInterface.OnClickListener {
	final SelectCategoryActivity activity;
	
	SelectCategoryDeleteCancelListener(SelectCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.logEventCancelled("Delete Category");
	}
}
