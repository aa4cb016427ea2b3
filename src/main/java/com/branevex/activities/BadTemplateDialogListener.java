/*
 * Ends the payment flow when the user presses a button on the bad-template dialog, then records
 * the failure as an analytics event.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

class BadTemplateDialogListener implements DialogInterface.OnClickListener {
	BadTemplateDialogListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// The result -10000 with resultIntent is set before finishWithCode(404) runs; the event
		// logged afterwards always reports cause Bad Template and step init.
		activity.setResult(-10000, activity.resultIntent);
		activity.finishWithCode(404);
		Bundle args = new Bundle();
		args.putString("Biller", activity.billPay.getBillerName());
		args.putString("Cause", "Bad Template");
		args.putString("Step", "init");
		activity.logEvent("Bill Pay Failed", args);
	}
}
