/*
 * Hands each broadcast, with its action and extras, to MFSIPLinkageService by retargeting the same
 * Intent and starting it under a wake lock.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.services.MFSIPLinkageService;

public class MFSTSuccessBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), MFSIPLinkageService.class.getName())));
    }
}
