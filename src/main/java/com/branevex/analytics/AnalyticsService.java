/*
 * Sends app analytics to several libraries: Google Analytics trackers, Facebook app events,
 * Localytics, Amazon Mobile Analytics and an attribution tracker. logEvent is the central path. It
 * turns one Bundle into one Google Analytics event per entry, one Localytics event and one Amazon
 * event. startSession and endSession open and pause the Localytics and Amazon sessions and
 * activate or deactivate Facebook app events. Shared state is the cached tracker map, the lazily
 * created Facebook logger and an Amazon manager that may be null. Shared preferences supply the
 * transaction count and the one-time first-launch flag.
 */
package com.branevex.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.InitializationException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.localytics.android.Localytics;
import com.mobileapptracker.AWSAnalyticsTracker;
import com.mobileapptracker.AppsFlyerAttributionTracker;
import com.branevex.activities.BaseActivity;
import com.branevex.AppUtils;
import com.branevex.moneyview.R;
import com.branevex.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

public class AnalyticsService implements AnalyticsTarget {
    /**
     * Filled lazily by getTracker and holds at most one tracker per TrackerType.
     */
    HashMap<TrackerType, Tracker> trackers = new HashMap();
    /**
     * Created on the first logFacebookEvent call with that call's Context, then reused for every
     * later call.
     */
    private AppEventsLogger facebookLogger;
    private MobileAnalyticsManager mobileAnalytics;

    public AnalyticsService(Context context) {
        try {
            // Stays null if initialization throws or returns null. startSession, endSession and
            // logEvent check for null before using it.
            this.mobileAnalytics = MobileAnalyticsManager.getOrCreateInstance(context, context.getString(R.string.aws_app_id), context.getString(R.string.aws_cognito_id));
            if(this.mobileAnalytics != null) {
                this.mobileAnalytics.getSessionClient().resumeSession();
            }
        } catch (InitializationException e) {
            Log.e(this.getClass().getName(), "Failed to initialize Amazon Mobile Analytics", e);
        }

    }

    /**
     * Synchronized so two threads asking for the same type cannot each build a tracker. The first
     * call for a type builds the tracker from its XML config with automatic activity tracking, and
     * later calls return the cached one.
     */
    public synchronized Tracker getTracker(Context context, TrackerType trackerId) {
        if(!this.trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker t;
            if(trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker(R.xml.app_tracker);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }

            t.enableAutoActivityTracking(true);
            this.trackers.put(trackerId, t);
        }

        return this.trackers.get(trackerId);
    }

    public void startAttribution(Application application) {
        AppsFlyerAttributionTracker.startTracking(application);
    }

    public void trackRegistration(Context context) {
        // The context must be a BaseActivity or the cast throws. The same holds for trackEvent,
        // trackEventWithExtras and trackUserQuality.
        AppsFlyerAttributionTracker.sendRegistrationEvent(((BaseActivity) context).getApplication());
        AWSAnalyticsTracker.sendRegistrationEvent(this.mobileAnalytics);
    }

    public void trackEvent(Context context, String action) {
        AppsFlyerAttributionTracker.trackEvent(((BaseActivity) context).getApplication(), action);
    }

    public void trackEventWithExtras(Context context, String action, Bundle activeLocaleStrings) {
        AppsFlyerAttributionTracker.trackEvent(((BaseActivity) context).getApplication(), action, activeLocaleStrings);
    }

    public void trackApplicationEvent(Application application, String action, Bundle activeLocaleStrings) {
        AppsFlyerAttributionTracker.trackEvent(application, action, activeLocaleStrings);
    }

    public void trackUserQuality(Context context) {
        AppsFlyerAttributionTracker.sendUserQualityEvent(((BaseActivity) context).getApplication());
    }

    public void startSession(Context context, String screen) {
        Tracker t = this.getTracker(context, TrackerType.APP_TRACKER);
        // Google Analytics gets the context's class name as the screen name. The screen argument
        // goes only to Localytics and the conversion report.
        t.setScreenName(context.getClass().getName());
        // A value of -1 means no stored count, and then the hit carries no custom dimension or
        // metric.
        int txnCount = AppUtils.getIntPref(context, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        if(txnCount != -1) {
            // Zero gets the fixed label "0 Txns". For example, 7 becomes the step-range label
            // built from 7 with bounds 1 and 50 and step 5, followed by " Txns".
            builder.setCustomDimension(1, txnCount == 0?"0 Txns":AppUtils.buildStepRangeLabel(txnCount, 1, 50, 5) + " Txns");
            builder.setCustomMetric(1, txnCount);
        }

        t.send(builder.build());
        AppEventsLogger.activateApp(context);
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", screen, false);
        Localytics.openSession();
        Localytics.tagScreen(screen);
        String userId = AppUtils.getStringPrefWithDefault(context, "user_id", (String) null);
        if(StringUtils.isNotEmpty(userId)) {
            Localytics.setCustomerId(userId);
        }
        Localytics.upload();
        if(this.mobileAnalytics != null) {
            this.mobileAnalytics.getSessionClient().resumeSession();
        }
    }

    public void endSession(Context context) {
        AppEventsLogger.deactivateApp(context);
        if(this.mobileAnalytics != null) {
            // Pauses the Amazon session and submits the events it has recorded. Skipped when
            // initialization failed.
            this.mobileAnalytics.getSessionClient().pauseSession();
            this.mobileAnalytics.getEventClient().submitEvents();
        }
    }

    public void trackFirstLaunch(Context context) {
        // The stored uq_logged flag makes this body run once. The flag is written only at the end,
        // so an exception before then lets a later call run it again.
        if(!AppUtils.getBoolPref(context, "uq_logged", false)) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("Action", "Done");

            // If the locale lookup fails, the event is sent without Current Language.
            try {
                eventBundle.putString("Current Language", AppUtils.getActiveLocaleStrings().getLocale().getLanguage());
            } catch (Exception ignored) {
            }

            this.logEvent(context, "New User", eventBundle);
            AppUtils.putBoolPref(context, "ready_for_sync", true);
            Bundle b = new Bundle();
            b.putString("fb_registration_method", AppUtils.getStringPrefWithDefault(context, "PROPERTY_REG_METHOD", ""));
            this.logFacebookEvent(context, "fb_mobile_complete_registration", b);
            this.logEvent(context, "fb_mobile_complete_registration", b);
            eventBundle = new Bundle();
            int validTxns = AppUtils.getIntPref(context, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
            eventBundle.putInt("Txn Count", validTxns);
            // Unset (-1) and 0 rate Bad, 1 to 9 rate Neutral, and 10 or more rate Good. For
            // example, 12 gives Good.
            eventBundle.putString("User Type", validTxns <= 0?"Bad":(validTxns < 10?"Neutral":"Good"));
            this.logFacebookEvent(context, "User Quality", eventBundle);
            this.logEvent(context, "User Quality", eventBundle);
            AppUtils.putBoolPref(context, "uq_logged", true);
        }

    }

    public void logFacebookEvent(Context context, String impEvent, Bundle param) {
        if(this.facebookLogger == null) {
            this.facebookLogger = AppEventsLogger.newLogger(context);
        }

        this.facebookLogger.logEvent(impEvent, param);
    }

    /**
     * Each non-null entry becomes one Google Analytics event, with the event name as category, the
     * key as action and the value as label. The same bundle then goes to Localytics and, when
     * initialized, to Amazon.
     */
    public void logEvent(Context context, String impEvent, Bundle param) {
        try {
            if(param == null) {
                param = new Bundle();
            }

            // An empty bundle gets Action=Init so that at least one hit is sent. A caller's empty
            // Bundle is changed in place.
            if(param.isEmpty()) {
                param.putString("Action", "Init");
            }

            Tracker appTracker = this.getTracker(context, TrackerType.APP_TRACKER);
            Iterator activeLocaleStrings = param.keySet().iterator();

            while(activeLocaleStrings.hasNext()) {
                String key = (String) activeLocaleStrings.next();
                Object value = param.get(key);
                if(value != null) {
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    // Read once per entry. An unset count (-1) leaves out dimension 1 and metric
                    // 1, and here the range label starts at 0 rather than 1.
                    int validTxns = AppUtils.getIntPref(context, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
                    if(validTxns != -1) {
                        builder.setCustomDimension(1, AppUtils.buildStepRangeLabel(validTxns, 0, 50, 5) + " Txns");
                        builder.setCustomMetric(1, validTxns);
                    }

                    builder.setCategory(impEvent);
                    builder.setAction(key);
                    // A Long also sets the numeric event value, and its label becomes the
                    // step-range label over 0 to 10000 in steps of 10. Other types use toString.
                    if(value instanceof Long) {
                        builder.setValue(((Long) value).longValue());
                        builder.setLabel("" + AppUtils.buildStepRangeLabel(((Long) value).intValue(), 0, 10000, 10));
                    } else {
                        builder.setLabel(value.toString());
                    }

                    appTracker.send(builder.build());
                }
            }
        } catch (Exception ignored) {
        }

        // Exceptions in the Google Analytics part are swallowed above, so Localytics and Amazon
        // still receive the event, including any Init entry that was added.
        this.logLocalyticsEvent(impEvent, param);
        if(this.mobileAnalytics != null) {
            AWSAnalyticsTracker.logEventAWSAnalytics(this.mobileAnalytics, impEvent, param);
        }

    }

    /**
     * A null bundle sends the event with an empty map. Entries with null values are dropped and
     * the rest become strings, so a Long 250 becomes "250". Any exception is swallowed.
     */
    public void logLocalyticsEvent(String impEvent, Bundle param) {
        try {
            HashMap values = new HashMap();
            if(param != null) {
                Iterator value = param.keySet().iterator();

                while(value.hasNext()) {
                    String key = (String) value.next();
                    Object value1 = param.get(key);
                    if(value1 != null) {
                        values.put(key, value1.toString());
                    }
                }
            }

            Localytics.tagEvent(impEvent, values);
        } catch (Exception ignored) {
        }

    }
}
