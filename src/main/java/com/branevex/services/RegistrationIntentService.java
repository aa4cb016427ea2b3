package com.branevex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.branevex.AppUtils;

import java.io.IOException;

/**
 * Obtains a GCM registration token, stores it with the app version code, and subscribes it to
 * topics. Any failure in these steps is only logged.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] EMPTY_TOPICS = {};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            saveRegistration(this, token);
            subscribeTopics(token);
        } catch(Exception ex) {
            Log.e(TAG, "Failed to complete token refresh", ex);
        }
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for(String t : EMPTY_TOPICS) {
            pubSub.subscribe(token, "/topics/" + t, null);
        }
    }

    /**
     * Stores the token under "reg_id" and the current version code under "app_version", so the
     * stored pair records which build registered the token.
     */
    protected void saveRegistration(Context context, String regId) {
        int appVersion = AppUtils.getAppVersionCode(context);
        AppUtils.putStringPref(context, "reg_id", regId);
        AppUtils.putIntPref(context, "app_version", appVersion);
    }
}
