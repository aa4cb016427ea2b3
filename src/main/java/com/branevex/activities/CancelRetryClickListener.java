/*
 * On click, clears dialogPending and asks the activity to start step 407, passing true as the
 * second argument.
 */
package com.branevex.activities;

import android.view.View;

class CancelRetryClickListener implements View.OnClickListener {
	CancelRetryClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.dialogPending = false;
		activity.startStep(407, true);
	}
}
