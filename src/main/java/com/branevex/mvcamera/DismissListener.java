package com.branevex.mvcamera;

import android.content.DialogInterface;

/**
 * Runs however the rationale dialog closes, also after Ok, so it must not finish the activity:
 * Ok, Cancel and back already decide the result.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    final RuntimePermissionActivity activity;

    DismissListener(RuntimePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
