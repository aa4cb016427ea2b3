/*
 * Dismisses the dialog and then calls unverifyUser on the activity, the same step the split intro
 * listeners end with.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SplitDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.unverifyUser();
	}
	
	final AddNeoTransactionActivity activity;
	
	SplitDialogClickListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
