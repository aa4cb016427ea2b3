/*
 * Refreshes the summary view on every broadcast it receives, ignoring the intent's action and
 * extras.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OldSummaryRefreshReceiver extends BroadcastReceiver {

    final OldSummaryActivity activity;

    OldSummaryRefreshReceiver(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshView();
    }

}
