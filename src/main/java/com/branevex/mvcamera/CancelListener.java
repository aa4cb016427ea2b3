package com.branevex.mvcamera;

import android.content.DialogInterface;

/**
 * Back pressed on the rationale dialog counts as a refusal.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final RuntimePermissionActivity activity;

    CancelListener(RuntimePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishWithResult(false);
    }
}
