/*
 * Dialog button handler that only dismisses the dialog; the activity reference is unused.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class OkDialogListener2 implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    OkDialogListener2(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
