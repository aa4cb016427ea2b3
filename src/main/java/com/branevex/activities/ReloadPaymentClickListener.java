/*
 * On click, asks the activity to start step 102 with true as the second argument; no dialog state
 * is changed.
 */
package com.branevex.activities;

import android.view.View;

class ReloadPaymentClickListener implements View.OnClickListener {
	ReloadPaymentClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(View v) {
		activity.startStep(102, true);
	}
}
