/*
 * Broadcast receiver that reloads the biller settings data asynchronously on any intent it
 * receives, whatever its action or extras.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserBillSettingsRefreshReceiver extends BroadcastReceiver {

    final UserBillSettingsActivity activity;


    UserBillSettingsRefreshReceiver(UserBillSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initializeDataAsync();
    }


}
