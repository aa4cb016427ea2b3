/*
 * Handles the cancel button of the show-web-view prompt by only dismissing the dialog, so the
 * progress layout stays up and the web view stays hidden.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelWebViewDialogListener implements DialogInterface.OnClickListener {
    final ShowWebViewClickListener2 parent;

    CancelWebViewDialogListener(ShowWebViewClickListener2 showWebViewClickListener2) {
        this.parent = showWebViewClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
