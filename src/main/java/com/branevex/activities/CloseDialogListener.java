/*
 * Dialog button handler that only dismisses the dialog; the held activity reference is not used.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    CloseDialogListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
