/*
 * Show button of that dialog: it closes the dialog, makes the WebView container visible and hides
 * the card-details and progress views, the same switch ShowWebViewRunnable makes after its delay.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;
import android.view.View;

class ShowWebViewConfirmListener implements DialogInterface.OnClickListener {
    final ShowWebViewClickListener owner;

    ShowWebViewConfirmListener(ShowWebViewClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        owner.owner.webViewContainer.setVisibility(View.VISIBLE);
        owner.owner.cardDetailsView.setVisibility(View.GONE);
        owner.owner.progressView.setVisibility(View.GONE);
    }
}
