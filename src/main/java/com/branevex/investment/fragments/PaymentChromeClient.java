/*
 * Chrome client for the payment web view that passes progress updates straight to the default
 * WebChromeClient handling.
 */
package com.branevex.investment.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentChromeClient extends WebChromeClient {
    final RazorpayPaymentFragment fragment;

    PaymentChromeClient(RazorpayPaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress) {
        super.onProgressChanged(view, progress);
    }

}
