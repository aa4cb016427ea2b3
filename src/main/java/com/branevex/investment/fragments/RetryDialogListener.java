/*
 * Handles Proceed on the flagged-bank alert. It runs the full validation and payment with the mode
 * captured when the alert was built, then closes the alert.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

  private final PaymentModeFragment fragment;
  final boolean debitCard;

  RetryDialogListener(PaymentModeFragment paymentModeFragment, boolean debitCard) {
    this.fragment = paymentModeFragment;
    this.debitCard = debitCard;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.fragment.validateAndPay(this.debitCard);
    dialog.dismiss();
  }
}
