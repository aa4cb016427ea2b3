/*
 * Logs an analytics event each time the view it listens to gains focus; losing focus logs nothing.
 * The event bundle carries the current product's code, English name and A/B variant name, read
 * through the owning fragment's investmentActivity, which must already be set.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class BirthPlaceFocusListener implements View.OnFocusChangeListener {
    final InvestorDeclarationFragment owner;

    BirthPlaceFocusListener(InvestorDeclarationFragment owner) {
        this.owner = owner;
    }

    public void onFocusChange(View view, boolean b) {
        // b is true only when focus arrives, so each entry into the field logs exactly one event.
        if (b) {
            Bundle params = new Bundle();
            params.putString("Investment Product Code", owner.investmentActivity.getProduct().getCode());
            params.putString("Investment Product",
                    owner.investmentActivity.getProduct().getEnglishName(owner.getActivity()));
            params.putString("Investment Product AB Variant", owner.investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(owner.investmentActivity, "Green Account Identity Touch Birth " + "Place", params);
        }
    }
}
