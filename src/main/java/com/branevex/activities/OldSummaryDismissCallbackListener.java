/*
 * Calls unverifyUser on the summary activity whenever the dialog is dismissed, whichever button or
 * action dismissed it.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class OldSummaryDismissCallbackListener implements DialogInterface.OnDismissListener {

    final OldSummaryActivity activity;

    OldSummaryDismissCallbackListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.unverifyUser();
    }

}
