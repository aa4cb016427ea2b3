/*
 * Dismisses the dialog when any of its buttons is clicked and does nothing else.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
	DismissDialogListener5(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
