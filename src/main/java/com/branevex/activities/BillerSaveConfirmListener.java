/*
 * Dialog click handler that dismisses the dialog, then calls verifyUser when the screen edits a
 * credit-card account and openDatabaseManager otherwise.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BillerSaveConfirmListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    BillerSaveConfirmListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
        if (this.activity.isCreditCardAccount)
            this.activity.verifyUser();
        else
            this.activity.openDatabaseManager();
    }
}
