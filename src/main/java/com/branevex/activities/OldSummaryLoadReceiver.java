/*
 * On any broadcast, marks income data as ready for the tutorial and shows the tutorial if
 * verifyUser passes. The startup receiver does the same for the balance flag.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OldSummaryLoadReceiver extends BroadcastReceiver {

    final OldSummaryActivity activity;

    OldSummaryLoadReceiver(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.tutorialIncomeReady = true;
        if (activity.verifyUser()) {
            activity.showTutorial(activity.isFirstTimeLoad());
        }
    }

}
