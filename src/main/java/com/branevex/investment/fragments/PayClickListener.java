/*
 * Starts payment on a tap of the pay button, passing the mode selected at tap time to the
 * flagged-bank check.
 */
package com.branevex.investment.fragments;

import android.view.View;

class PayClickListener implements View.OnClickListener {

  private final PaymentModeFragment fragment;

  PayClickListener(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onClick(View v) {
    this.fragment.checkFlaggedBank(this.fragment.useDebitCard);
  }
}
