/*
 * Dismisses the clicked dialog and does nothing more. A null dialog is ignored, and the activity
 * reference is not used here.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	final AddNeoTransactionActivity activity;
	
	DialogDismissListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}

}
