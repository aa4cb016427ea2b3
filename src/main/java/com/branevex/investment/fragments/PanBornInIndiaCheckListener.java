/*
 * Logs an analytics event each time PanVerificationFragment's born-in-India checkbox changes. The
 * event records the new state together with the product code, English name and test variant read
 * from the host activity.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;

class PanBornInIndiaCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PanVerificationFragment fragment;

    PanBornInIndiaCheckListener(PanVerificationFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("PAN Verification Born In India", isChecked);
        bundle.putString("Investment Product Code", this.fragment.investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", this.fragment.investmentActivity.getProduct().getEnglishName(this.fragment.getActivity()));
        bundle.putString("Investment Product AB Variant", this.fragment.investmentActivity.getProduct().getAbTestVariantEventName());
        // The event name is shared with the citizen and tax-payer listeners, so only the boolean
        // key tells the three events apart.
        AppUtils.logBundleEvent(this.fragment.investmentActivity, "Green Account Identity KYC Page", bundle);
    }
}
