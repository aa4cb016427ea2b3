/*
 * Dialog button handler that dismisses its own dialog and also the activity's progress dialog, but
 * only when that one exists and is showing.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class HideProgressListener implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;

    HideProgressListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
