/*
 * Closes the bank-not-supported alert when its OK button is pressed and does nothing else to the
 * fragment.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class BankNotSupportedListener implements DialogInterface.OnClickListener {

  private final PaymentModeFragment fragment;

  BankNotSupportedListener(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
