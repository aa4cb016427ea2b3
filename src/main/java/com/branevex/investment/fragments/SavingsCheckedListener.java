/*
 * Keeps the savings account box checked and logs a touch event for every change. Clearing the box
 * shows a savings-only message and re-checks it.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppResources;
import com.branevex.AppUtils;

class SavingsCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final FragmentInvestmentAccountChooser owner;
    
    SavingsCheckedListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (!isChecked)
        {
            owner.showMessage(owner.investmentActivity.getString(AppResources.StringIds.msg_savings_only));
            // If this listener is attached to that box, re-checking fires onCheckedChanged again
            // with true. That call logs a second event but shows no message.
            owner.savingsAccountCheckBox.setChecked(true);
        }
        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", owner.investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", owner.investmentActivity.getProduct().getEnglishName(owner.getActivity()));
        bundle.putString("Investment Product AB Variant", owner.investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Payment Page Mode", "ONE_PAGE");
        AppUtils.logBundleEvent(owner.investmentActivity, "Green Account Payment Touch Savings Account", bundle);
    }
}
