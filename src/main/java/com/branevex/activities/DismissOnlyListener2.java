/*
 * Dialog button handler that just dismisses the dialog, guarding against a null dialog reference;
 * it reads and writes nothing on the activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissOnlyListener2 implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    DismissOnlyListener2(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
