/*
 * Dialog button handler that dismisses the dialog and then finishes the activity, closing the
 * editor.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    ExitOnDismissListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
