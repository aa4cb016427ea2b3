/*
 * Dialog button handler that sends the user to a settings screen for granting access.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

class OldSummaryNotificationAccessListener implements DialogInterface.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryNotificationAccessListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Below KitKat (API 19) it opens accessibility settings; from KitKat on, it opens
            // notification access.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.openAccessibility();
            } else {
                activity.openNotificationAccess();
            }
        } catch (Exception e) {
            // A launch failure is logged under the activity's TAG instead of propagating. The
            // dialog is not dismissed here.
            Log.e(OldSummaryActivity.TAG, "unable to launch notification enable screen from settings", e);
        }
    }

}
