/*
 * Logs an analytics event on every change of the agreement checkbox, with the product's code,
 * English name, A/B variant event name and a fixed one-page payment mode.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;

class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final FragmentInvestmentAccountChooser owner;
    
    AgreeCheckedListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // Unlike the focus listeners there is no state check, so clearing the box logs the same
        // event as checking it.
        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", owner.investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", owner.investmentActivity.getProduct().getEnglishName(owner.getActivity()));
        bundle.putString("Investment Product AB Variant", owner.investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Payment Page Mode", "ONE_PAGE");
        AppUtils.logBundleEvent(owner.investmentActivity, "Green Account Payment Touch I Agree", bundle);
    }
}
