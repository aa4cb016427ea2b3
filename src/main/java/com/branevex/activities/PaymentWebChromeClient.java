/*
 * Sends page console output to the error log, and routes JavaScript alerts to the activity's own
 * dialog while the bill pay is not loaded and the activity is not stopped.
 */
package com.branevex.activities;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentWebChromeClient extends WebChromeClient {
	PaymentWebChromeClient(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		Log.e("PaymentActivity", "consoleMessage: " + consoleMessage.message() + "  sourceid: "
				+ consoleMessage.sourceId() + "\tlineNumber: " + consoleMessage.lineNumber()
				+ "\tmessageLevel: " + consoleMessage.messageLevel());
		// Returning false leaves the console message to WebView's default handling as well.
		return false;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		if(activity.billPay.isLoaded() || activity.stopped) {
			// Once billPay is loaded or the activity is stopped, alerts get the default
			// WebChromeClient behaviour.
			return super.onJsAlert(view, url, message, result);
		}
		// If handleJsDialog returns true it owns the JsResult, which must be confirmed or
		// cancelled before the page's script can continue.
		return activity.handleJsDialog("Alert", message, result);
	}
}
