/*
 * Handles the cancel button of the recreate-bills dialog.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class RecreateBillsCancelListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    RecreateBillsCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null dialog nothing happens, not even the cancel event for "Recreate Bills".
        if (dialog != null) {
            dialog.dismiss();
            activity.logEventCancelled("Recreate Bills");
        }
    }
}
