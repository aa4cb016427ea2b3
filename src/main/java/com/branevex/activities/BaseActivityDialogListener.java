/*
 * Dialog button handler that starts user verification on the activity, whichever button was
 * pressed.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BaseActivityDialogListener implements android.content.DialogInterface.OnClickListener {

    final BaseActivity activity;

    BaseActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.callVerifyUser();
    }
}
