/*
 * Contract for analytics back ends: attribution start, session start and end, registration and
 * user-quality tracking, and named events with optional Bundle extras. AnalyticsService sends
 * these calls to real libraries, and NoOpAnalyticsTarget ignores them, so AnalyticsRegistry always
 * has a target to return.
 */
package com.branevex.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public interface AnalyticsTarget {
    public void startAttribution(Application application);

    public void trackRegistration(Context context);

    public void trackEvent(Context context, String action);

    public void trackEventWithExtras(Context context, String action, Bundle extras);

    public void trackApplicationEvent(Application application, String action, Bundle extras);

    public void trackUserQuality(Context context);

    public void startSession(Context context, String screen);

    public void endSession(Context context);

    public void trackFirstLaunch(Context context);

    public void logFacebookEvent(Context context, String impEvent, Bundle param);

    public void logEvent(Context context, String impEvent, Bundle param);

    public void logLocalyticsEvent(String impEvent, Bundle param);
}
