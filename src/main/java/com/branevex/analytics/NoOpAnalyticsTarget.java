/*
 * Fallback target that AnalyticsRegistry returns until a real one is set. Every method returns at
 * once without reading its arguments, so callers can log events, start sessions or track
 * registration without checking what was installed, even with null arguments.
 */
package com.branevex.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

class NoOpAnalyticsTarget implements AnalyticsTarget {
    final AnalyticsRegistry owner;

    /**
     * Built only by the registry's private constructor, which passes itself as the owner.
     */
    NoOpAnalyticsTarget(AnalyticsRegistry owner) {
        this.owner = owner;
    }

    public void trackEvent(Context context, String action) {
    }

    public void trackEventWithExtras(Context context, String action, Bundle activeLocaleStrings) {
    }

    public void trackApplicationEvent(Application application, String action, Bundle activeLocaleStrings) {
    }

    public void trackRegistration(Context context) {
    }

    public void trackUserQuality(Context context) {
    }

    public void startSession(Context context, String screen) {
    }

    public void startAttribution(Application application) {
    }

    public void endSession(Context context) {
    }

    public void trackFirstLaunch(Context context) {
    }

    public void logFacebookEvent(Context context, String impEvent, Bundle param) {
    }

    public void logEvent(Context context, String impEvent, Bundle param) {
    }

    public void logLocalyticsEvent(String impEvent, Bundle param) {
    }
}
