/*
 * Handles the Cancel button of the flagged-bank alert by only dismissing it, so no payment starts.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

  private final PaymentModeFragment fragment;

  CancelDialogListener2(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
