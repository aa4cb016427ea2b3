/*
 * Dialog button handler that only closes its dialog, with a null check on the dialog reference and
 * no change to the account editor's state.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    DismissListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
