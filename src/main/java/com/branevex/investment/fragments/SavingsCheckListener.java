/*
 * Keeps the savings-account box ticked, since only savings accounts are accepted, and logs a touch
 * event for every change.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;

class SavingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LinkAccountFragment fragment;

    SavingsCheckListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            fragment.showError(fragment.investmentActivity.getString(StringIds.msg_savings_only));
            // Re-ticking changes the state again, so this listener runs a second time with
            // isChecked true; one untick therefore logs two events but shows one error.
            fragment.savingsCheckBox.setChecked(true);
        }
        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", fragment.investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", fragment.investmentActivity.getProduct().getEnglishName(fragment.getActivity()));
        bundle.putString("Investment Product AB Variant", fragment.investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
        AppUtils.logBundleEvent(fragment.investmentActivity, "Green Account Payment Touch Savings Account", bundle);
    }
}
