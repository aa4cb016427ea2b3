/*
 * Passes each broadcast on to SmsSentBroadcastService under a wake lock, together with the
 * broadcast's result code.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.SmsSentBroadcastService;

public class SmsSentBroadcastReceiver extends WakefulBroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName cn = new ComponentName(context.getPackageName(), SmsSentBroadcastService.class.getName());
        // getResultCode is only readable inside the receiver, so it is copied into the intent as
        // "result_code" for the service.
        intent.putExtra("result_code", getResultCode());
        startWakefulService(context, intent.setComponent(cn));
    }
}
