/*
 * Broadcast receiver that, for the sync_complete action only, reloads the transaction screen's
 * data and then refreshes its view; other actions are ignored.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncCompleteReceiver extends BroadcastReceiver {
    final SplitAccountTransactionsActivity activity;

    SyncCompleteReceiver(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("sync_complete")) {
            activity.initializeDataAsync();
            activity.refreshView();
        }
    }
}
