/*
 * Dialog button handler that dismisses the dialog, deletes the transaction through the activity,
 * then logs an "Edit Txn Delete" event.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    DeleteConfirmListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteTxn();
        activity.logEvent("Edit Txn Delete");
    }
}
