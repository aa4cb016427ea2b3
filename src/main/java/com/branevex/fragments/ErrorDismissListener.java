/*
 * Closes the split-error alert shown by SplitNewGroupFragment when its neutral OK button is
 * pressed.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener
{
    final SplitNewGroupFragment fragment;


    ErrorDismissListener(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
