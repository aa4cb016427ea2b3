/*
 * Forwards each received broadcast, extras included, to IncomingSmsIntentService by retargeting
 * the same Intent, holding a wake lock through startWakefulService until the service calls
 * completeWakefulIntent.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.IncomingSmsIntentService;

public class IncomingSmsBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // kick off the intent service
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), IncomingSmsIntentService.class.getName())));

    }
}
