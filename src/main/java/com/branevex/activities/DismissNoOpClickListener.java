/*
 * Click listener whose onClick does nothing, so a tap on its view has no effect.
 */
package com.branevex.activities;

import android.view.View;

class DismissNoOpClickListener implements View.OnClickListener {
	DismissNoOpClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public void onClick(View v) {
		//no-op
	}
}
