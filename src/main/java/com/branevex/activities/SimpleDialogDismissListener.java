/*
 * Dialog button handler for the add-biller screen that only dismisses the dialog, leaving the
 * activity and its result as they were.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SimpleDialogDismissListener implements DialogInterface.OnClickListener {
    final AddUserBillerActivity activity;

    SimpleDialogDismissListener(AddUserBillerActivity addUserBillerActivity) {
        this.activity = addUserBillerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is allowed and makes the call do nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
