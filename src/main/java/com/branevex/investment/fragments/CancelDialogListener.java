/*
 * Cancel button of the flagged-bank warning: it only closes the dialog, so no validation or
 * linking happens.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final LinkAccountFragment fragment;

    CancelDialogListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
