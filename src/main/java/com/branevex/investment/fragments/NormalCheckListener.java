/*
 * When its button becomes checked, it clears the debit card choice and unchecks the debit card
 * radio, mirroring InstantCheckListener2. Unchecking leaves the flag as it was.
 */
package com.branevex.investment.fragments;

import android.widget.CompoundButton;

class NormalCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final FragmentInvestmentAccountChooser owner;
    
    NormalCheckListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (isChecked)
        {
            owner.debitCardSelected = false;
            owner.debitCardRadio.setChecked(false);
        }
    }
    
}
