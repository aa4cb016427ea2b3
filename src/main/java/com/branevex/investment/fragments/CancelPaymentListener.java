/*
 * Handles the Yes button of the payment-cancel dialog: it closes the dialog, uploads the page log
 * if pageFormData exists, then reports the abort to the activity.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelPaymentListener implements DialogInterface.OnClickListener {
    final InvestmentPaymentFragment owner;

    CancelPaymentListener(InvestmentPaymentFragment owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.submitPageData();
        owner.investmentActivity.onPaymentPortalAbort();
    }
}
