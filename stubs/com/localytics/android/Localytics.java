// Stands in for the Localytics analytics SDK (not served by the registry): calls are logged, nothing is sent.
package com.localytics.android;

import android.util.Log;

import java.util.Map;

public final class Localytics {
    private static final String TAG = "Localytics(stand-in)";

    public static void openSession() {
    }

    public static void upload() {
    }

    public static void tagScreen(String screen) {
        Log.v(TAG, "screen " + screen);
    }

    public static void setCustomerId(String customerId) {
    }

    public static void setCustomDimension(int dimension, String value) {
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
        Log.v(TAG, "event " + event + " " + attributes);
    }
}
