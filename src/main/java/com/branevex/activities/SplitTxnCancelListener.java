/*
 * Dialog button handler that only closes the dialog; the transactions activity it holds is left
 * untouched.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SplitTxnCancelListener implements DialogInterface.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    SplitTxnCancelListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
