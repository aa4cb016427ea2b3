/*
 * Dialog click handler for the biller screen whose only action is to dismiss a non-null dialog.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissBillerDialogListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    DismissBillerDialogListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
    }
}
