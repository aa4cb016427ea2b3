package com.branevex.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.branevex.AppUtils;

/**
 * Active only while the "duplicate_sms_notification" pref is on. Tagged notifications from this
 * app are remembered for 10 s, and a default-SMS-app notification whose text the tag contains is
 * dismissed.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("NewApi")
public class SmsNotificationMonitor extends NotificationListenerService {

	static final String logTag = SmsNotificationMonitor.class.getSimpleName();

	private String lastTag;
	private long lastPostedTime = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (AppUtils.getBoolPref(this, "duplicate_sms_notification", false)) {
			if (sbn.getPackageName().equals(getPackageName())) {
				lastTag = sbn.getTag(); //keep for comparision to clear notification later on
				// Untagged notifications and the "nl_access" one reset the remembered tag and are
				// not used for matching.
				if (lastTag == null || lastTag.equalsIgnoreCase("nl_access")) {
					lastTag = null;
					return;
				}
				// This timestamp opens the 10-second window checked in the SMS-app branch.
				lastPostedTime = System.currentTimeMillis(); // store the timestamp to find out, if old notifications should be cleared
				lastTag = sbn.getTag(); // store the message, so we can find out which old notification to clear
				StatusBarNotification[] allNotifications = getActiveNotifications();
				for (StatusBarNotification entry : allNotifications) {
					CharSequence charSequence = entry.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
					// Matching is by substring: the stored tag must contain the notification text.
					if (charSequence != null && lastTag.contains(charSequence.toString())) {// if lastTag and key both have same sms content
						//so its a duplicate notification , close this old one
						if (entry.isClearable()) {
							clearNotification(entry);
						}
					}
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && sbn.getPackageName().equalsIgnoreCase(Telephony.Sms.getDefaultSmsPackage(this))) { // sms from other applications
				String keyStr = null;
				CharSequence charSequence = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
				if (charSequence != null) {
					keyStr = charSequence.toString();
				}

				// On devices where refresh applies, an SMS notification triggers a refresh instead
				// of duplicate clearing.
				if (canRefreshSms()) {
					Intent intent = new Intent(this, RefreshSmsService.class);
					intent.putExtra("notification_received", true);
					startService(intent);
				} else {
					long diff = System.currentTimeMillis() - lastPostedTime;
					if (lastTag != null && (diff < 10000)) {
						///ok we have notification which has same content as of my sms and which have been posted within last 10s
						if (keyStr != null && lastTag.contains(keyStr)) {
							if (sbn.isClearable()) {
								clearNotification(sbn);
							}
						}
					}
					// Past 10 s the remembered tag is dropped. At exactly 10000 ms neither check
					// applies.
					if (diff > 10000) {
						// We have not received any notification from my applications in 10s,
						// so no need to dismiss any notification.
						lastTag = null;
						lastPostedTime = 0;
					}
				}
			}
		}
	}

	private boolean canRefreshSms(){
		return AppUtils.isXiaomiDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
	}

	private void clearNotification(StatusBarNotification entry) {
		// Dismissal runs on its own thread, not in the listener callback.
		new NotificationDismissThread(this, entry).start();
	}
}
