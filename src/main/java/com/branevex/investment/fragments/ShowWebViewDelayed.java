/*
 * Runnable posted five seconds after the net banking submit in onDataLoaded. It shows the web view
 * container and hides the card details and progress layouts.
 */
package com.branevex.investment.fragments;

import android.view.View;

class ShowWebViewDelayed implements Runnable {
    final RazorpayPaymentFragment fragment;

    ShowWebViewDelayed(RazorpayPaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void run() {
        fragment.webviewContainer.setVisibility(View.VISIBLE);
        fragment.cardDetailsView.setVisibility(View.GONE);
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
