/*
 * Reruns the owner's flagged-bank check and proceeds, passing the debit card choice as it stands
 * at the moment of the click.
 */
package com.branevex.investment.fragments;

import android.view.View;

class RefreshOnClickListener implements View.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    RefreshOnClickListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(final View view)
    {
        owner.checkFlaggedBankAndProceed(owner.debitCardSelected);
    }
}
