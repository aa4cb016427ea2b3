package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

/**
 * Handles a click on the failure view: with no bill it finishes and logs the failure, otherwise it
 * retries by sending the bill's transaction notification.
 */
class BillPayFailureClickListener implements View.OnClickListener {
	BillPayFailureClickListener(PaymentActivity paymentActivity, JSONObject billObject, int errCode, String causeString) {
		this.activity = paymentActivity;
		this.bill = billObject;
		this.code = errCode;
		this.cause = causeString;
	}
	final PaymentActivity activity;
	final JSONObject bill;
	final int code;
	final String cause;
	@Override
	public void onClick(View v) {
		activity.dialogPending = false;
		// A null bill ends the flow with code and logs a "Bill Pay Failed" event; the early return
		// keeps the retry branch from running.
		if(bill == null) {
			activity.finishWithCode(code);
			Bundle args = new Bundle();
			args.putString("Biller", activity.billPay.getBillerName());
			args.putString("Cause", cause);
			args.putString("Step", activity.billPay.getCurrentStep() + "");
			args.putString("Mode", activity.prefs.getString("#payment_mode#", "none"));
			if(activity.accountEdit != null) {
				args.putBoolean("Bill AccId Edited", activity.accountEdit.canContinue());
			}
			activity.logEvent("Bill Pay Failed", args);
			return;
		}
		// With a bill, retryPending is cleared and the retry view is hidden before the
		// notification is sent, and the flow is not finished.
		activity.retryPending = false;
		activity.retryView.setVisibility(View.GONE);
		activity.sendTransactionNotification(bill);
	}
}
