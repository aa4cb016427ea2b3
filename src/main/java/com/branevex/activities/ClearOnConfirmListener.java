/*
 * Dialog button handler that asks the activity to delete the transaction, without dismissing the
 * dialog itself.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ClearOnConfirmListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    ClearOnConfirmListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteTxn();
    }
}
