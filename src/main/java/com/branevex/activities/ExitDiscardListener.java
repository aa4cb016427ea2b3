/*
 * Leaves the screen without saving: it closes the dialog, clears the activity's saveInProgress
 * flag and finishes the activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ExitDiscardListener implements DialogInterface.OnClickListener {
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.saveInProgress = false;
		activity.finish();
	}
	
	final AddNeoTransactionActivity activity;
	
	ExitDiscardListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
