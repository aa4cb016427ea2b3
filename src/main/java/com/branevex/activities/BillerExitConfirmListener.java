/*
 * Dialog click handler that dismisses the dialog, when one is passed, and then finishes the
 * hosting EditUserBillerActivity, closing the biller screen.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BillerExitConfirmListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    BillerExitConfirmListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
        this.activity.finish();
    }
}
