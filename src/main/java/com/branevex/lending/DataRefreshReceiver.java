/*
 * Broadcast receiver that reloads the lending status screen's data through initializeDataAsync
 * whenever a broadcast arrives, ignoring the intent's contents.
 */
package com.branevex.lending;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataRefreshReceiver extends BroadcastReceiver {
    final LendingStatusActivity activity;

    DataRefreshReceiver(LendingStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initializeDataAsync();
    }
}
