/*
 * Starts SyncAlarmService under a wake lock for every broadcast; a fresh intent is used, so the
 * incoming action and extras are not passed on.
 */
package com.branevex.receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.SyncAlarmService;

public class SyncAlarmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // kick off the service
        Intent service = new Intent(context, SyncAlarmService.class);
        startWakefulService(context, service);
    }

}
