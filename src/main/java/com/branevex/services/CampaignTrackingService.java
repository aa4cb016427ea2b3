package com.branevex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.client.BaseClient;

import java.net.URLDecoder;

/**
 * Service that handles google play install referrer
 * Extracts the 'referrer' extra of the intent and stores it
 */
public class CampaignTrackingService extends IntentService {
    public CampaignTrackingService() {
        super(CampaignTrackingService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Does nothing for a null intent or a missing referrer extra.
        if (intent != null) {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                storeReferrer(this, referrer);
            }
        }
    }

    /**
     * Decodes the referrer, stores it in the preferences and passes the install on to the backend client
     */
    public synchronized static void storeReferrer(Context context, String referrer) {
        try {
            referrer = URLDecoder.decode(referrer, "UTF-8");
        } catch (Exception e) {
            // cannot do anything
        }

        try {
            Log.d(CampaignTrackingService.class.getSimpleName(), "received referrer " + referrer);

            // store in shared pref
            AppUtils.putStringPref(context, "referrer", referrer);
            Log.i(CampaignTrackingService.class.getSimpleName(), "stored referrer in prefs");

            BaseClient backend = new BaseClient(context, null);
            backend.registerInstall();
        } catch (Exception e) {
            Log.e(CampaignTrackingService.class.getSimpleName(), "error processing referrer", e);
        }

    }

}
