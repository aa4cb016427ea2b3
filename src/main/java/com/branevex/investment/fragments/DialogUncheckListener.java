/*
 * Withdrawal dialog button that dismisses the dialog and clears the withdraw-all checkbox, so the
 * box ends up unchecked after this choice.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogUncheckListener implements DialogInterface.OnClickListener
{
    final WithdrawalFragment owner;
    
    DialogUncheckListener(WithdrawalFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        owner.withdrawAllCheck.setChecked(false);
    }
}
