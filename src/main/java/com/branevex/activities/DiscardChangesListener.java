/*
 * Dismisses the dialog first and then calls saveTransaction with false on the activity, so the
 * dialog is closed before saving begins.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DiscardChangesListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.saveTransaction(false);
	}
	
	final AddNeoTransactionActivity activity;
	
	DiscardChangesListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
