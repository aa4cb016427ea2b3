/*
 * Dialog button handler on the add-transaction screen that closes the clicked dialog and, if
 * present, the activity's progress dialog as well.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final AddNeoTransactionActivity activity;

    DialogDismissListener2(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The null and isShowing checks make this a no-op when no progress dialog was created or
        // it is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
