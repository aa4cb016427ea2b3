/*
 * Confirms an attachment deletion. The dialog is dismissed, then the activity is asked to remove
 * the attachment named by the stored text.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {
	
	public void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
		activity.removeAttachment(text);
	}
	
	final AddNeoTransactionActivity activity;
	/**
	 * Key passed unchanged to removeAttachment.
	 */
	final String text;
	
	ConfirmActionListener(AddNeoTransactionActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
}
