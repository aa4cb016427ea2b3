/*
 * Logs an analytics event when the amount field gains focus. The product fields are read from the
 * fragment's activity at the moment of the focus change.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class AmountFocusListener implements View.OnFocusChangeListener {

  private final PaymentModeFragment fragment;

  AmountFocusListener(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Only gaining focus counts, so moving away from the field adds no event.
    if (hasFocus) {
      Bundle bundle = new Bundle();
      bundle.putString("Investment Product Code", this.fragment.investmentActivity.getProduct().getCode());
      bundle.putString("Investment Product", this.fragment.investmentActivity.getProduct().getEnglishName(this.fragment.getActivity()));
      bundle.putString("Investment Product AB Variant", this.fragment.investmentActivity.getProduct().getAbTestVariantEventName());
      bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
      AppUtils.logBundleEvent(this.fragment.investmentActivity, "Green Account Payment Touch Amount", bundle);
    }
  }
}
