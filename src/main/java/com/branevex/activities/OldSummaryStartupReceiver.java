/*
 * On any broadcast, marks balance data as ready for the tutorial, then shows it if verifyUser
 * passes. The load receiver sets the income flag the same way.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OldSummaryStartupReceiver extends BroadcastReceiver {

    final OldSummaryActivity activity;

    OldSummaryStartupReceiver(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.tutorialBalanceReady = true;
        if (activity.verifyUser()) {
            activity.showTutorial(activity.isFirstTimeLoad());
        }
    }

}
