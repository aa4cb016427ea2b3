/*
 * Calls refreshView on every broadcast it receives, without checking the intent's action or
 * extras.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final BaseTransactionActivity activity;

    RefreshReceiver(BaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshView();
    }
}
