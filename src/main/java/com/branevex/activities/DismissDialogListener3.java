/*
 * Dialog button handler that only dismisses the dialog; the stored activity is never read.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    DismissDialogListener3(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
