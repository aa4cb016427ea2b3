/*
 * Retargets every received broadcast at InitIntentService and starts it under a wake lock, so the
 * service gets the original action and extras unchanged.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.InitIntentService;

public class InitBroadcastReceiver extends WakefulBroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // kick off the intent service
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), InitIntentService.class.getName())));
    }

}
