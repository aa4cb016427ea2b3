/*
 * OK button for the account chooser's messages; pressing it only dismisses the dialog and leaves
 * the form untouched.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    DialogOkListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
