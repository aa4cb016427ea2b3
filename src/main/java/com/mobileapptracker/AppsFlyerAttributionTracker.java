/*
 * Reports attribution events to the AppsFlyer SDK, first setting the device identifiers and the
 * stored customer id. Every trackEvent call checks the af_tracking_started preference and calls
 * startTracking lazily when it is unset, so events can be sent before any explicit startup. The
 * registration and user-quality events each have their own preference flag, and later calls return
 * early once that flag is stored.
 */
package com.mobileapptracker;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAttributionTracker {

	public static void startTracking(Application application) {
		AppsFlyerLib.getInstance().setCollectIMEI(false);
		AppsFlyerLib.getInstance().setImeiData(AppUtils2.getDeviceId(application));
		AppsFlyerLib.getInstance().setAndroidIdData(AppUtils2.getAndroidId(application));

		AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
		
		String custId = AppUtils.getStringPrefWithDefault(application, "user_id", "");
		if(StringUtils.isNotBlank(custId))	AppsFlyerLib.getInstance().setCustomerUserId(custId);
		
		AppsFlyerLib.getInstance().startTracking(application, "YOUR_APPSFLYER_DEV_KEY");
		
		// Marks startup as done so trackEvent skips startTracking on later calls. The flag is set
		// only after the SDK's startTracking call returns.
		AppUtils.putBoolPref(application, "af_tracking_started", true);
	}

	public static void sendRegistrationEvent(Application application) {
		//send it just once 
		if(AppUtils.getBoolPref(application, "af_reg_processed", false)) return;
		// The customer id is set from user_id each time, even when it is empty, before the one-off
		// registration event is sent.
		AppsFlyerLib.getInstance().setCustomerUserId(AppUtils.getStringPrefWithDefault(application, "user_id", ""));
		trackEvent(application, "registration");
		AppUtils.putBoolPref(application, "af_reg_processed", true);
	}
	
	public static void sendUserQualityEvent(Application application) {
		if(AppUtils.getBoolPref(application, "af_uq_processed", false)) return;
		try {
			//prevent duplicate tracking
			AppUtils.putBoolPref(application, "af_uq_processed", true);
			int validTxnCount = AppUtils.getIntPref(application, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
			if(validTxnCount > 0) {
				Log.i("AFATracker", "AppsFlyer - sending user quality event");
				Map eventValues = new HashMap();
				eventValues.put("date", DateUtils2.formatDate(new Date()));
				eventValues.put("count", String.valueOf(validTxnCount));
				//Send all SMS Based events
				eventValues.put("type", validTxnCount >= 10 ? "Good" : "Neutral");
				AppsFlyerAttributionTracker.trackEvent(application, "SMS Present", eventValues);
				if(validTxnCount >= 10) {
					eventValues.put("type", "Good");
					AppsFlyerAttributionTracker.trackEvent(application, "User Quality", eventValues);
				}
			}
		} catch (Exception e) {
			Log.w("AFATracker", "AF - sending user quality event failed");
		}
	}

	public static void trackEvent(Application application, String eventName) {
		trackEvent(application, eventName, new HashMap());
	}

	public static void trackEvent(Application application, String eventName, Map eventValues) {
		if(application == null) return;
		//When the tracking has not been started and 
		//event is hit, start tracking
		if(!AppUtils.getBoolPref(application, "af_tracking_started", false)) {
			startTracking(application);
		}
    	AppsFlyerLib.getInstance().trackEvent(application, eventName, eventValues);
	}
	public static void trackEvent(Application application, String eventName, Bundle eventParams) {
		Map eventValues = null;
		// A null or empty bundle yields a null map. The call below passes a Map-typed variable, so
		// it resolves to the Map overload rather than recursing.
		if(eventParams != null && !eventParams.isEmpty()) {
			eventValues = new HashMap();
			for(String key : eventParams.keySet()) {
				eventValues.put(key, eventParams.get(key));
			}
		}
		trackEvent(application, eventName, eventValues);
	}
}
