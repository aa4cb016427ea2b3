/*
 * Relays each non-null broadcast to PushAlarmService under a wake lock.
 */
package com.branevex.receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.PushAlarmService;

public class PushAlarmBroadcastReceiver extends WakefulBroadcastReceiver{

    public PushAlarmBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A new explicit intent is built, so only the extras carry over; the incoming action
            // and data are not passed to the service.
            Intent service = new Intent(context, PushAlarmService.class);
            if (intent.getExtras() != null) {
                service.putExtras(intent.getExtras());
            }
            startWakefulService(context, service);
        }

    }
}
