/*
 * Reacts to the identity switch on the investor declaration screen. It sets whether a nominee is
 * required and the proceed button's label, then logs an analytics event with the product's code,
 * name and AB variant plus the switch state.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;

class IdentityToggleListener implements CompoundButton.OnCheckedChangeListener {
    final InvestorDeclarationFragment fragment;

    IdentityToggleListener(final InvestorDeclarationFragment that) {
        this.fragment = that;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Only an uncheck while the fragment is resumed opens the nominee screen. An uncheck while
        // paused, like any check, falls to the else branch and marks a nominee as required.
        if(!isChecked && fragment.isResumed()) {
            fragment.showNomineeActivity();
            fragment.proceedButton.setText(StringIds.btn_add_nominee);
            fragment.nomineeRequired = false;
        } else {
            fragment.nomineeRequired = true;
            fragment.proceedButton.setText(StringIds.btn_proceed);
        }

        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", fragment.investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", fragment.investmentActivity.getProduct().getEnglishName(
            fragment.getActivity()));
        bundle.putString("Investment Product AB Variant", fragment.investmentActivity.getProduct().getAbTestVariantEventName());
        // The event records the raw checked state, not the nomineeRequired flag set above.
        bundle.putBoolean("Identity Add Nominee Later", isChecked);
        AppUtils.logBundleEvent(fragment.investmentActivity, "Green Account Identity Touch Income Level", bundle);
    }
}
