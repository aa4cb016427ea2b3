/*
 * Starts WifiStateChangedIntentService under a wake lock when a broadcast reports a connected
 * network and the stored "sync.time.cash.withdrawal" time is more than an hour old.
 */
package com.branevex.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.AppUtils;
import com.branevex.services.WifiStateChangedIntentService;

public class WifiStateChangedReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Broadcasts without a NetworkInfo extra, or with a disconnected network, are ignored.
        NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (netInfo != null && netInfo.isConnected()) {
            long lastWithdrawalTime = AppUtils.getLongPref(context,
                    "sync.time.cash.withdrawal",
                    0L);
            long currentTime = System.currentTimeMillis();
            long diffTime = 3600000L; // one hour
            // The default 0 makes the gap huge, so the service starts. With the last time 59
            // minutes ago the gap is 3,540,000 ms and nothing happens; exactly one hour also
            // waits, because the test is strict.
            if ((currentTime - lastWithdrawalTime) > diffTime) {
                // More than an hour since the last cash withdrawal sync
                startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), WifiStateChangedIntentService.class.getName())));
            }
        }
    }

}
