/*
 * Sends named events with string attributes to an Amazon Mobile Analytics event client. It does
 * nothing when the manager is null or the event name is blank.
 */
package com.mobileapptracker;

import android.os.Bundle;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.branevex.utils.StringUtils;

public class AWSAnalyticsTracker {

	public static void sendRegistrationEvent(MobileAnalyticsManager analyticsManager) {
		if (analyticsManager == null) return;
		logEventAWSAnalytics(analyticsManager, "registration", new Bundle());
	}

	public static void logEventAWSAnalytics(MobileAnalyticsManager analyticsManager, String eventName, Bundle eventParams) {
		if (analyticsManager == null) return;
		if(StringUtils.isBlank(eventName)) return;
		try {
			AnalyticsEvent awsEvent = analyticsManager.getEventClient().createEvent(eventName);
			if(eventParams != null) {
				// Each non-null bundle value becomes an attribute through its toString() text, and
				// null values are skipped.
				for(String key : eventParams.keySet()) {
					Object value = eventParams.get(key);
					if(value != null) {
						awsEvent.withAttribute(key, value.toString());
					}
				}
			}
			// Recording happens only after all attributes are attached, and any exception from
			// creating or recording the event is swallowed.
			analyticsManager.getEventClient().recordEvent(awsEvent);
		} catch (Exception e) {
			// analytics failures are ignored
		}
	}
}
