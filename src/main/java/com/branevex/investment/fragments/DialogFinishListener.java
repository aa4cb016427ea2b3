/*
 * Withdrawal dialog button that dismisses the dialog and then finishes the hosting investment
 * activity, ending the whole flow rather than only the fragment.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener
{
    final WithdrawalFragment owner;
    
    DialogFinishListener(WithdrawalFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        owner.investmentActivity.finish();
    }
}
