/*
 * Forwards every broadcast, extras included, to PowerControlIntentService by retargeting the same
 * Intent, holding a wake lock until the service completes the wakeful intent.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.PowerControlIntentService;

public class PowerControlReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), PowerControlIntentService.class.getName())));
    }

}
