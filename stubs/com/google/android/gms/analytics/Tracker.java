// Stands in for Google Analytics (Play services, not served by the registry): hits are logged, nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;
    private boolean autoActivityTracking;

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.v("GoogleAnalytics(stand-in)", screenName + " " + hit);
    }
}
