/*
 * Dialog button handler whose only effect is to dismiss the dialog it was pressed in, skipping the
 * call when the dialog reference is null; the activity is left unchanged.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    DismissDialogListener2(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
