/*
 * Click listener with an empty onClick, so a click on the view it is attached to causes no action.
 */
package com.branevex.activities;

import android.view.View;

class NoOpOnClickListener implements View.OnClickListener {
	NoOpOnClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(View v) {
		//no-op
	}
}
