/*
 * Receives the result of a JavaScript evaluation and logs a debug summary under the tag it was
 * given: biller name, payment type, original and current URL, and the bill-pay step.
 */
package com.branevex.activities;

import android.webkit.ValueCallback;

class JavascriptResultCallback implements ValueCallback {

	JavascriptResultCallback(PaymentActivity paymentActivity, String tag) {
		this.activity = paymentActivity;
		callbackTag = tag;
	}
	final PaymentActivity activity;
	final String callbackTag;
	
	@Override
	public void onReceiveValue(Object o) {
		// The cast requires a String value, and the evaluated value itself is not part of the
		// logged text.
		reportDebugInfo((String)o);
	}
	
	public void reportDebugInfo(String result) {
		String debugString = "biller-name: " + activity.billPay.getBillerName()
				+ ", \npayment-type: " + activity.paymentType.getPaymentTypeId()
				+ ", \noriginal-url: " + activity.webView.getOriginalUrl()
				+ ", \nurl: " + activity.webView.getUrl()
				+ ", \nstep: " + activity.billPay.getCurrentStep();
		activity.logDebugInfo(callbackTag, debugString);
	}
}
