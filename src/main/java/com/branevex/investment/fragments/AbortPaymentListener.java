/*
 * Handles the Yes button of the cancel-payment dialog. It closes the dialog, saves the page-flow
 * logs in the background, tells the investment activity the portal was aborted, then forwards a
 * back press to the Razorpay checkout.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class AbortPaymentListener implements DialogInterface.OnClickListener {
    final RazorpayPaymentFragment fragment;

    AbortPaymentListener(RazorpayPaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.flushPaymentLogs();
        fragment.investmentActivity.onPaymentPortalAbort();
        fragment.razorpay.onBackPressed();
    }
}
