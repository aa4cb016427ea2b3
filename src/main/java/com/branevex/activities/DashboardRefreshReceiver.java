/*
 * Broadcast receiver that redraws the dashboard by calling refreshView on every broadcast it gets,
 * whatever the intent's action or extras.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DashboardRefreshReceiver extends BroadcastReceiver {
    final DashboardActivity activity;

    DashboardRefreshReceiver(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshView();
    }
}
