/*
 * Handles the Cancel button of the dialog opened from the progress view; it only closes the
 * dialog, so the progress view stays shown.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ShowWebViewClickListener owner;

    DismissDialogListener(ShowWebViewClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
