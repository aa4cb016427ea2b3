/*
 * Dismisses the dialog, then opens the system Settings screen by starting an ACTION_SETTINGS
 * intent from the payment activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsDialogListener2 implements DialogInterface.OnClickListener {
	OpenSettingsDialogListener2(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}
}
