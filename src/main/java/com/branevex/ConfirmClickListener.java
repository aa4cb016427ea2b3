/*
 * Dialog button handler that closes the dialog, fetches the adapter's transactions for the key it
 * was built with, and passes them to the adapter to be marked reimbursed in the background.
 */
package com.branevex;

import android.content.DialogInterface;

import java.util.List;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final ReimbursableAdapter owner;
	final String tag;

	ConfirmClickListener(ReimbursableAdapter reimbursableadapter, String s) {
		owner = reimbursableadapter;
		tag = s;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		List arraylist = owner.getTransactionsByKey(tag);
		owner.markAllReimbursedAsync(arraylist);
	}
}
