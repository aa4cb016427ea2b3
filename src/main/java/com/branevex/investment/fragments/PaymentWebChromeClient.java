/*
 * Forwards progress updates to the default WebChromeClient handling and does no extra work; the
 * fragment installs it as the payment WebView's chrome client.
 */
package com.branevex.investment.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentWebChromeClient extends WebChromeClient {
    final InvestmentPaymentFragment owner;

    PaymentWebChromeClient(InvestmentPaymentFragment owner) {
        this.owner = owner;
    }

    @Override public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }
}
