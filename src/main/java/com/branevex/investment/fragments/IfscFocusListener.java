/*
 * Logs an analytics event each time the IFSC field gains focus, with the same product code,
 * English name, A/B variant and "TWO_PAGE" mode values the other field listeners send.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class IfscFocusListener implements View.OnFocusChangeListener {

    final LinkAccountFragment fragment;

    IfscFocusListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss is ignored, so each entry into the field yields one event.
        if (hasFocus) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", fragment.investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", fragment.investmentActivity.getProduct().getEnglishName(fragment.getActivity()));
            bundle.putString("Investment Product AB Variant", fragment.investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
            AppUtils.logBundleEvent(fragment.investmentActivity, "Green Account Payment Touch IFSC", bundle);
        }
    }
}
