/*
 * Dialog button handler that dismisses the dialog when one is passed in and does nothing else,
 * leaving the account editor's fields untouched.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissNoopListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    DismissNoopListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
