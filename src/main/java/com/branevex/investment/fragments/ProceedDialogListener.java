/*
 * Proceed button of the flagged-bank warning: the user accepts the warning, so the form is
 * validated and, if valid, linking starts; then the dialog closes.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class ProceedDialogListener implements DialogInterface.OnClickListener {

    final LinkAccountFragment fragment;

    ProceedDialogListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.validateAndLink();
        dialogInterface.dismiss();
    }
}
