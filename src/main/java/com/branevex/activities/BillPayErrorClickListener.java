/*
 * When its view is clicked, finishes the payment flow with the error code it was built with and
 * logs a "Bill Pay Failed" event.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class BillPayErrorClickListener implements View.OnClickListener {
	BillPayErrorClickListener(PaymentActivity paymentActivity, int code, String causeString) {
		this.activity = paymentActivity;
		this.errorCode = code;
		this.cause = causeString;
	}

	final PaymentActivity activity;
	final int errorCode;
	final String cause;

	@Override
	public void onClick(View v) {
		// dialogPending is cleared before finishing. The event carries the given cause, the
		// current step and the #payment_mode# preference, which falls back to none if it is unset.
		activity.dialogPending = false;
		activity.finishWithCode(errorCode);
		Bundle args = new Bundle();
		args.putString("Biller", activity.billPay.getBillerName());
		args.putString("Cause", cause);
		args.putString("Step", activity.billPay.getCurrentStep() + "");
		args.putString("Mode", activity.prefs.getString("#payment_mode#", "none"));
		if(activity.accountEdit != null) {
			args.putBoolean("Bill AccId Edited", activity.accountEdit.canContinue());
		}
		activity.logEvent("Bill Pay Failed", args);
	}
}
