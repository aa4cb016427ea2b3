/*
 * Continue button that dismisses the current dialog first and then asks the owning chooser to show
 * its bank picker.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogContinueListener implements DialogInterface.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    DialogContinueListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.showBankPicker();
    }
}
