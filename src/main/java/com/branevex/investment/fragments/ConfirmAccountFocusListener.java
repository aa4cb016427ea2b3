/*
 * Logs an analytics event when the confirm account number field gains focus. The event carries the
 * product's code, English name, A/B variant event name and the fixed one-page payment mode.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class ConfirmAccountFocusListener implements View.OnFocusChangeListener
{
    final FragmentInvestmentAccountChooser owner;
    
    ConfirmAccountFocusListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean isFocus)
    {
        // Only gaining focus logs, so leaving the field adds no event.
        if (isFocus)
        {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", owner.investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", owner.investmentActivity.getProduct().getEnglishName(owner.getActivity()));
            bundle.putString("Investment Product AB Variant", owner.investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "ONE_PAGE");
            AppUtils.logBundleEvent(owner.investmentActivity, "Green Account Payment Touch Confirm Account Number", bundle);
        }
    }
}
