package com.branevex.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts RefreshSmsService on notification-state changes. Everything here runs only on devices
 * accepted by the AppUtils device check.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class SmsAccessibilityService extends AccessibilityService {

	private static final String logTag = SmsAccessibilityService.class.getSimpleName();

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		if (AppUtils.isXiaomiDevice()) {
			String[] packageNames = null;
			// From KitKat on, the platform reports a single default SMS app. Below that,
			// candidates are guessed from installed package names.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);
				packageNames = new String[]{defaultSmsPackageName};
			} else {
				Object[] retObj = getSmsPackageNames(this);
				if (retObj != null) {
					packageNames = new String[retObj.length];
					for (int i = 0; i < retObj.length; i++) {
						// A null entry leaves a null slot in the array instead of shrinking it.
						if (retObj[i] != null) {
							packageNames[i] = retObj[i].toString();
						} else {
							continue;
						}
					}
				}
			}
			AccessibilityServiceInfo info = new AccessibilityServiceInfo();
			if (packageNames != null) {
				info.packageNames = packageNames;
			}
			info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
			info.notificationTimeout = 100;
		}
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (AppUtils.isXiaomiDevice()) {
			switch (event.getEventType()) {
				case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED: {
					Log.e(logTag, "AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED");
					Intent intent = new Intent(this, RefreshSmsService.class);
					// The extra tells RefreshSmsService that the start came from a notification.
					intent.putExtra("notification_received", true);
					startService(intent);
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
	}

	/**
	 * Matches package names by substring, checking lower-case and capitalised spellings. Any name
	 * containing "media" also matches. Returns an empty array when nothing matches.
	 */
	private Object[] getSmsPackageNames(Context context) {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		List<String> packageNames = new ArrayList<>();
		for (ApplicationInfo packageInfo : packages) {
			final String str = packageInfo.packageName;
			if (StringUtils.isNotEmpty(str)) {
				if (str.contains("sms") ||
						str.contains("mms") ||
						str.contains("message") ||
						str.contains("SMS") ||
						str.contains("MMS") ||
						str.contains("Message") ||
						str.contains("media") ||
						str.contains("Media")) {
					packageNames.add(str);
				}
			}
		}
		return packageNames.toArray();
	}
}
