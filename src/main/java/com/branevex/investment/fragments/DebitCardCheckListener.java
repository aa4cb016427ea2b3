/*
 * Switches the payment screen to debit card when its radio becomes checked. It sets the fragment's
 * useDebitCard flag, unchecks the net banking radio itself and swaps the mode icon; being
 * unchecked does nothing here.
 */
package com.branevex.investment.fragments;

import android.widget.CompoundButton;

import com.branevex.R;

class DebitCardCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final PaymentModeFragment fragment;

  DebitCardCheckListener(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.fragment.useDebitCard = true;
      this.fragment.netBankingRadio.setChecked(false);
      this.fragment.paymentModeIcon.setImageResource(R.drawable.icon_debitcard_green);
    }
  }
}
