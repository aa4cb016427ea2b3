package com.branevex.receivers.rules;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Starts the service a subclass names, within this app's package, and keeps a wake lock until that
 * service completes the intent.
 */
public abstract class BaseBroadcastReceiver extends WakefulBroadcastReceiver {

    protected abstract String getServiceClassName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Start the service, keeping the device awake while it is launching. A copy, as the rule
        // receivers of one broadcast may be handed the same intent.
        startWakefulService(context, new Intent(intent).setComponent(new ComponentName(context.getPackageName(),
                getServiceClassName())));
    }
}
