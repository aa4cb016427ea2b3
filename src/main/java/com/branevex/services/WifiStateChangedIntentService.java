package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.sync.SyncUtils;

/**
 * Requests the CashWdl sync when wifi state changes, but only after ready_for_sync is set.
 */
public class WifiStateChangedIntentService extends BaseIntentService {

    public WifiStateChangedIntentService() {
        super("WifiStateChangedIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            //Nothing to sync in case initialization is not over yet
            boolean readyForSync = AppUtils.getBoolPref(this, "ready_for_sync", false);
            if (!readyForSync) {
                Log.e("WifiSCIService", "initialization isn't over yet, waiting...");
                return;
            }

            Log.e("WifiStateChangedReceiver", "Got Wifi connected State");

            SyncUtils.requestCashWdlSync(this);

        } finally {
            // In finally so finishWakefulIntent runs on every path, including the early return
            // and any exception.
            finishWakefulIntent(intent);
        }
    }
}
