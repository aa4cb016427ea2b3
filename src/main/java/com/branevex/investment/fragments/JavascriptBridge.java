/*
 * Exposed to page scripts as the Android object, and the catch blocks built by runJavascript call
 * handleJavascriptError on it. @JavascriptInterface methods are called off the main thread, so
 * each one posts its UI work through runOnUiThread.
 */
package com.branevex.investment.fragments;

import android.content.Context;
import android.webkit.JavascriptInterface;

class JavascriptBridge {
    final InvestmentPaymentFragment owner;

    private final String interfaceName = "JavascriptInterface";

    private Context context;

    JavascriptBridge(InvestmentPaymentFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @JavascriptInterface
    public void handleJavascriptError(String url, String err, String mode) {
        owner.getActivity().runOnUiThread(new ShowErrorToastRunnable(this, err));
    }

    @JavascriptInterface
    public void handleJavascriptInfo(String url, String err, String mode) {
        owner.getActivity().runOnUiThread(new NoOpRunnable(this));
    }
}
