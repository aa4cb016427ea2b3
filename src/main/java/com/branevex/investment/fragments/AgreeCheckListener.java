/*
 * Logs an analytics event each time the terms checkbox on the payment screen changes, whether it
 * is ticked or cleared. The new checked state is not put in the event, so ticking and clearing log
 * the same data.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final PaymentModeFragment fragment;

  AgreeCheckListener(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Bundle bundle = new Bundle();
    bundle.putString("Investment Product Code", this.fragment.investmentActivity.getProduct().getCode());
    bundle.putString("Investment Product", this.fragment.investmentActivity.getProduct().getEnglishName(this.fragment.getActivity()));
    bundle.putString("Investment Product AB Variant", this.fragment.investmentActivity.getProduct().getAbTestVariantEventName());
    bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
    // investmentActivity is filled in the fragment's onAttach, which runs before onCreateView
    // attaches this listener, so it is set whenever this fires.
    AppUtils.logBundleEvent(this.fragment.investmentActivity, "Green Account Payment Touch I Agree", bundle);
  }
}
