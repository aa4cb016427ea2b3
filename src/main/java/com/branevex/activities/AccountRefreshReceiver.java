/*
 * Broadcast receiver that makes the account transactions screen reload its data asynchronously
 * whenever any broadcast reaches it; the intent's action and extras are not read.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountRefreshReceiver extends BroadcastReceiver {

    final AccountTransactionsActivity activity;

    AccountRefreshReceiver(AccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initializeDataAsync();
    }
}
