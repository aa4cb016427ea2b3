/*
 * Withdrawal-screen dialog button that just dismisses its dialog and leaves the fragment's state
 * unchanged.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener
{
    final WithdrawalFragment owner;
    
    DialogCloseListener(WithdrawalFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
