/*
 * Broadcast receiver that has the accounts activity reload its data asynchronously on every intent
 * it receives, whatever the action or extras.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver2 extends BroadcastReceiver {
    final OldAllAccountDetailsActivity activity;

    RefreshReceiver2(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.initializeDataAsync();
    }
}
