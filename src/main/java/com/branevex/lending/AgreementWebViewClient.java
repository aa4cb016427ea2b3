/*
 * Keeps agreement pages inside the WebView. Returning false from the URL hook lets the WebView
 * load every link itself, and load errors get only the default WebViewClient handling, with no
 * message shown to the user.
 */
package com.branevex.lending;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
    final LendReviewLoanAgreementActivity activity;

    AgreementWebViewClient(LendReviewLoanAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView webviews, WebResourceRequest r, WebResourceError e) {
        super.onReceivedError(webviews, r, e);
    }
}
