/*
 * Looks up stored metadata for a notification in the background, then logs its event and opens its
 * target screen. doInBackground reads the record whose id is the first parameter into metaData.
 * onPostExecute reads that field on the main thread. It then starts either an Intent parsed from
 * the launch arguments or an activity class named in the record. An unresolvable class falls back
 * to the launcher's summary activity, and a missing record launches nothing.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

class NotificationLaunchTask extends AsyncTask<String, Void, Void> {
	
	/**
	 * Written by the background step and read in onPostExecute. It stays null when the id is
	 * empty, the record is absent or the query throws.
	 */
	private NotificationMetaData metaData=null;
    final LauncherActivity activity;
    
    NotificationLaunchTask(LauncherActivity activity)
    {
        this.activity = activity;
    }
	
    protected Void queryMetaData(String... params) {
		// Exceptions are logged and swallowed, so a failed query ends with no launch instead of a
		// crash.
		try {
			NotificationMetaDataDao metaDataDao = DaoFactory.getNotificationMetaDataDao(activity.getConnection());
			if (StringUtils.isNotEmpty(params[0])) {
				metaData = metaDataDao.queryForId(params[0]);
			}
		} catch (Exception e) {
			Log.e("LauncherActivity", "error in getting notification metaData", e);
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void nothing) {
		launchNotificationTarget(nothing);
	}

	protected void launchNotificationTarget(Void vd) {
		super.onPostExecute(vd);
		if (metaData != null) {
			if (StringUtils.isNotEmpty(metaData.getEventName())) {
				Bundle params = new Bundle();
				params.putString("source", metaData.getDisplayType());
				NotificationUtils.addEventAttributes(params, metaData.getEventId());
				params.putString("Destination", metaData.getLaunchActivity());
				activity.logEvent(metaData.getEventName(), params);
				// SimpleLoan events are also logged through the activity-event logger, using a
				// copy of the same bundle.
				if ("SimpleLoan".equals(metaData.getEventName())) {
					AppUtils.logActivityEvent(activity, metaData.getEventName(), new Bundle(params));
				}
			}
			String launchActivity = metaData.getLaunchActivity();
			String launchArgs = metaData.getLaunchActivityArgs();
			// When the target is the text android.content.Intent, in any case, the whole intent
			// comes from the launch arguments.
			if ("android.content.Intent".equalsIgnoreCase(launchActivity)) {
				int reqCode = -1;
				Intent intent = NotificationUtils.parseIntentArgs(launchArgs);
				// REQ_CODE is stored as a string and parsed. A positive code starts the intent for
				// a result; zero, a negative value or no code starts it normally.
				if (intent.hasExtra("REQ_CODE")) {
					reqCode = Integer.valueOf(intent.getStringExtra("REQ_CODE"));
				}
				if (reqCode > 0) {
					activity.startActivityForResult(intent, reqCode);
				} else {
					activity.startActivity(intent);
				}
			} else {
				Class<?> clazz = null;
				Intent intent = new Intent();
				try {
					if (StringUtils.isNotEmpty(launchActivity)) {
						// An unknown class name is logged and then treated as having no class.
						clazz = Class.forName(launchActivity);
					}
				} catch (Exception e) {
					Log.e("LauncherActivity", "bad notification launch activity: " + launchActivity);
					clazz = null;
				}
				
				// launch args are "key:value" pairs separated by ';'
				if (clazz != null && StringUtils.isNotEmpty(launchArgs)) {
					// Each piece is split on ':' and only its first two parts are used. For
					// example, "tab:2; id :7" gives the string extras tab=2 and id=7. Pieces
					// without a colon are skipped.
					String[] args = launchArgs.split(";");
					if (args != null) {
						for (String arg : args) {
							if (StringUtils.isNotEmpty(arg) && arg.contains(":")) {
								String[] keyValue = arg.split(":");
								if (keyValue != null && keyValue.length > 1)
									intent.putExtra(keyValue[0].trim(), keyValue[1].trim());
							}
						}
					}
				}
				// In this branch, a record without a usable class still opens the summary
				// activity.
				if (clazz != null) {
					activity.openActivityWithIntent(clazz, intent);
				} else {
					activity.openActivity(LauncherActivity.summaryActivity);
				}
			}
		}
	}

	@Override
	protected Void doInBackground(String... params) {
		return queryMetaData(params);
	}
}
