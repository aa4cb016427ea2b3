/*
 * Dialog button for the account chooser whose only action is to dismiss the dialog it belongs to.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    DialogCancelListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
