/*
 * Button handler for a withdrawal dialog; pressing it closes the dialog and changes nothing else.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    final WithdrawalFragment owner;
    
    DialogDismissListener(WithdrawalFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
