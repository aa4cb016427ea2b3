/*
 * Broadcast receiver that refreshes the bill details view on any intent it receives, ignoring the
 * intent's action and extras.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserBillDetailsRefreshReceiver extends BroadcastReceiver {

    final UserBillDetailsActivity activity;


    UserBillDetailsRefreshReceiver(UserBillDetailsActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshView();
    }


}
