/*
 * Exposes methods to page JavaScript through @JavascriptInterface. WebView calls these on a
 * background thread, so each method that touches UI posts a Runnable to the activity's UI thread,
 * while dumpHtml, updateGlobals and abortNativeHandling write activity state directly.
 */
package com.branevex.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

class JavascriptBridge {
	JavascriptBridge(PaymentActivity paymentActivity, Context ctx) {
		this.activity = paymentActivity;
		tag = "JavascriptInterface";
		this.context = ctx;
	}

	final PaymentActivity activity;
	private final String tag;
	private Context context;

	@JavascriptInterface
	public void dumpHtml(String html) {
		// Stored in lower case for later matching; the log, written only for QA testers, keeps the
		// original case.
		activity.pageHtml = html.toLowerCase();

		// Only when dumpEnabled is set, the raw HTML is logged and PageDumpRunnable then logs the
		// lower-cased copy on the UI thread.
		if(activity.dumpEnabled) {
			Log.e(tag, "HTMLDUMP: \n" + html);
			activity.runOnUiThread(new PageDumpRunnable(this));
		}
	}

	@JavascriptInterface
	public void handleJavascriptError(String title, String message, String positiveAction) {
		// positiveAction arrives as a string and becomes ScriptErrorRunnable's error code, which
		// it parses as an int.
		activity.runOnUiThread(new ScriptErrorRunnable(this, title, message, positiveAction));
	}

	@JavascriptInterface
	public void handleJavascriptInfo(String source, String title, String message) {
		// source is not passed on; only title and message reach the zero-balance screen.
		activity.runOnUiThread(new ZeroBalanceRunnable(this, title, message));
	}

	@JavascriptInterface
	public void updateGlobals(String key, String value) {
		// Each call stores a single key/value pair, wrapped in a new Bundle, through storeGlobals.
		Bundle params = new Bundle();
		params.putString(key, value);
		activity.storeGlobals(params);
	}

	@JavascriptInterface
	public void abortNativeHandling() {
		// Once this flag is set, PaymentWebViewClient hides the native UI on each page start,
		// stops refusing asset requests and skips its error screens.
		activity.nativeAborted = true;
	}
}
