/*
 * When its button becomes checked, it marks debit card payment as chosen and unchecks the net
 * banking radio, mirroring NormalCheckListener. Unchecking changes nothing.
 */
package com.branevex.investment.fragments;

import android.widget.CompoundButton;

class InstantCheckListener2 implements CompoundButton.OnCheckedChangeListener
{
    final FragmentInvestmentAccountChooser owner;
    
    InstantCheckListener2(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (isChecked)
        {
            owner.debitCardSelected = true;
            owner.netBankingRadio.setChecked(false);
        }
    }
}
