/*
 * Dialog button handler that only closes the dialog and makes no change to the transactions
 * activity it holds.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SplitTxnDismissListener implements DialogInterface.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    SplitTxnDismissListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
