/*
 * Confirm button of the show-web-view prompt. It dismisses the dialog, shows the web view
 * container and hides the card details and progress layouts, reaching the fragment through the
 * parent click listener.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;
import android.view.View;

class ShowWebViewConfirmListener2 implements DialogInterface.OnClickListener {
    final ShowWebViewClickListener2 parent;

    ShowWebViewConfirmListener2(ShowWebViewClickListener2 showWebViewClickListener2) {
        this.parent = showWebViewClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.fragment.webviewContainer.setVisibility(View.VISIBLE);
        parent.fragment.cardDetailsView.setVisibility(View.GONE);
        parent.fragment.progressLayout.setVisibility(View.GONE);
    }
}
