/*
 * Web view client for the Razorpay payment page. It records each page start into the fragment's
 * page logs and shows its URL, and forwards page-finished and load-error events to the checkout.
 */
package com.branevex.investment.fragments;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class PaymentWebViewClient2 extends WebViewClient {
    final RazorpayPaymentFragment fragment;

    PaymentWebViewClient2(RazorpayPaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("BaseFragment", "url:" + url);

        // Created lazily as a LinkedHashMap, so PaymentFlowLogTask writes pages in the order they
        // started.
        if(fragment.pageLogs == null) {
            fragment.pageLogs = new LinkedHashMap<>();
        }
        // Incremented before use from -1, so pages are logged as 0, 1, 2 and so on. currentUrl
        // then tells the keyboard listener which entry to mark.
        ++fragment.pageIndex;
        Map<String, Boolean> urlMap = new HashMap<>();
        urlMap.put(url, false);
        fragment.pageLogs.put(
            fragment.pageIndex, urlMap);
        fragment.currentUrl = url;
        fragment.urlText.setText(url);
        Log.e("BaseFragment", url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        fragment.razorpay.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(final WebView view,
        final int errorCode, final String description,
        final String failingUrl) {
        // Every load error reaches the checkout as code 2 with the description; the error code and
        // failing URL are not passed on.
        fragment.razorpay.onError(2, description);
    }
}
