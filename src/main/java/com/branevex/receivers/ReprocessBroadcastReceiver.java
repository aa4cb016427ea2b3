/*
 * Sends each broadcast on to ReprocessIntentService by retargeting the same Intent, so action and
 * extras are kept, and starts it under a wake lock.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.ReprocessIntentService;

public class ReprocessBroadcastReceiver extends WakefulBroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), ReprocessIntentService.class.getName())));
    }

}
