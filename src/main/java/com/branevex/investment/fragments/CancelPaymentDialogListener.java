/*
 * Handles the No button of the cancel-payment dialog by only dismissing it, so the payment in
 * progress and the fragment's state stay as they were.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelPaymentDialogListener implements DialogInterface.OnClickListener {
    final RazorpayPaymentFragment fragment;

    CancelPaymentDialogListener(RazorpayPaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
