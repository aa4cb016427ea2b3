/*
 * Mirrors the debit card listener for net banking. When its radio becomes checked it clears
 * useDebitCard, unchecks the card radio and shows the net banking icon.
 */
package com.branevex.investment.fragments;

import android.widget.CompoundButton;

import com.branevex.R;

class NetBankingCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final PaymentModeFragment fragment;

  NetBankingCheckListener(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.fragment.useDebitCard = false;
      // Unchecking the other radio fires DebitCardCheckListener with false, which it ignores.
      this.fragment.debitCardRadio.setChecked(false);
      this.fragment.paymentModeIcon.setImageResource(R.drawable.icon_netbanking_green);
    }
  }
}
