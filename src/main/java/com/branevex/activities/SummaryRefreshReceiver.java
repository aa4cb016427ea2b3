/*
 * Broadcast receiver that redraws the summary screen by calling its refreshView on every broadcast
 * it receives, whatever the intent holds.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SummaryRefreshReceiver extends BroadcastReceiver {
    final SummaryActivity activity;

    SummaryRefreshReceiver(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshView();
    }
}
