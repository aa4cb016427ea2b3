/*
 * Broadcast receiver that reloads the account screen by calling initializeDataAsync on its
 * activity for every broadcast, whatever the intent contains.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataRefreshReceiver extends BroadcastReceiver{
    final AllAccountDetailsActivity activity;


    DataRefreshReceiver(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initializeDataAsync();
    }
}
