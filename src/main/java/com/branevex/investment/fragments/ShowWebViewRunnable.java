/*
 * Posted by onDataLoaded five seconds after the net-banking form starts loading; it replaces the
 * progress view with the WebView container, and the card-details view stays hidden.
 */
package com.branevex.investment.fragments;

import android.view.View;

class ShowWebViewRunnable implements Runnable {
    final InvestmentPaymentFragment owner;

    ShowWebViewRunnable(InvestmentPaymentFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.webViewContainer.setVisibility(View.VISIBLE);
        owner.cardDetailsView.setVisibility(View.GONE);
        owner.progressView.setVisibility(View.GONE);
    }
}
