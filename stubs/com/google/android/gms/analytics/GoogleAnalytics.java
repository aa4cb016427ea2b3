// Stands in for Google Analytics (Play services, not served by the registry): hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** configResId names the tracker's xml settings; they are not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
