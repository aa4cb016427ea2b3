/*
 * Dialog button handler that dismisses the dialog before asking the activity to delete the
 * transaction being edited.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    ClearDialogListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteTxn();
    }
}
