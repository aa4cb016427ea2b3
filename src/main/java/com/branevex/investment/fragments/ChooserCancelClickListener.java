/*
 * Cancel button for the bank picker. It dismisses that dialog and then reopens the account
 * chooser, taking the user back to the account choice.
 */
package com.branevex.investment.fragments;

import android.view.View;

class ChooserCancelClickListener implements View.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    ChooserCancelClickListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(final View view)
    {
        owner.bankPickerDialog.dismiss();
        owner.showAccountChooserDialog();
    }
}
