package com.branevex.investment.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

/**
 * Logs an analytics event each time the IFSC field gains focus; losing focus logs nothing. The
 * bundle carries the product code, name, A/B variant and the two-page mode.
 */
class IfscFocusListener implements View.OnFocusChangeListener {

    final LinkAccountFragment fragment;

    IfscFocusListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", fragment.activity4.getProduct().getCode());
            bundle.putString("Investment Product", fragment.activity4.getProduct().getEnglishName(fragment.getActivity()));
            bundle.putString("Investment Product AB Variant", fragment.activity4.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
            AppUtils.logBundleEvent(fragment.activity4, "Green Account Payment Touch IFSC", bundle);
        }
    }
}
