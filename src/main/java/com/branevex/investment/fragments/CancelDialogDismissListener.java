/*
 * Handles the No button of the dialog built by showCancelDialog: it only closes the dialog and
 * leaves the payment page untouched.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelDialogDismissListener implements DialogInterface.OnClickListener {
    final InvestmentPaymentFragment owner;

    CancelDialogDismissListener(InvestmentPaymentFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
