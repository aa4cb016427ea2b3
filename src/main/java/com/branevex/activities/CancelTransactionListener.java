/*
 * Handles the cancel choice of a dialog: it closes the dialog if one is given, logs a cancel event
 * and finishes the activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CancelTransactionListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A null dialog is skipped, and the event is still logged and the activity finished.
		if (dialog != null) {
			dialog.dismiss();
		}
		
		activity.logEvent("Add Txn Canceled");
		activity.finish();
	}

	final AddNeoTransactionActivity activity;
	
	CancelTransactionListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
