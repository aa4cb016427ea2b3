/*
 * Dialog button handler for the transaction editor that closes the dialog and then asks the
 * activity to refresh its filter text.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    CancelDialogListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.updateFilterText();
    }
}
