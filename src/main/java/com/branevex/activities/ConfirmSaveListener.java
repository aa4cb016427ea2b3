/*
 * Dialog button handler that dismisses the dialog and then calls the activity's confirmSave with
 * false.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    ConfirmSaveListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.confirmSave(false);
    }
}
