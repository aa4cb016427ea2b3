/*
 * Confirmation dialog button that runs the owner's validateAndPay with the flag fixed at
 * construction, then dismisses the dialog.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    final boolean enabled;
    final FragmentInvestmentAccountChooser owner;
    
    ConfirmDialogListener(FragmentInvestmentAccountChooser chooser, boolean z)
    {
        owner = chooser;
        enabled = z;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.validateAndPay(enabled);
        dialog.dismiss();
    }
}
