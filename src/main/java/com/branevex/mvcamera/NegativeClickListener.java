package com.branevex.mvcamera;

import android.content.DialogInterface;

/**
 * Cancel on the rationale dialog: nothing is requested and the caller learns it was refused.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
    final RuntimePermissionActivity activity;

    NegativeClickListener(RuntimePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult(false);
    }
}
