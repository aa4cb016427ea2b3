// Stands in for Google Cloud Messaging (play-services-gcm, not served by the registry): topic subscriptions, which are only logged.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class GcmPubSub {
    private static GcmPubSub instance;

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) instance = new GcmPubSub();
        return instance;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        Log.v("GcmPubSub(stand-in)", "subscribed to " + topic);
    }
}
