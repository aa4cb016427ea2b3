package com.branevex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms do not survive a reboot. Declared disabled in the manifest; scheduleAlarms enables it, and
 * on BOOT_COMPLETED it sets the daily alarms again.
 */
public class StartupBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DailyAlarmBroadcastReceiver.scheduleAlarms(context);
        }
    }
}
