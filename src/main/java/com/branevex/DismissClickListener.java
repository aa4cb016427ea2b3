/*
 * Dialog button handler that only closes the dialog, whichever button index it receives.
 */
package com.branevex;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final ReimbursableAdapter owner;

	DismissClickListener(ReimbursableAdapter reimbursableadapter) {
		owner = reimbursableadapter;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
