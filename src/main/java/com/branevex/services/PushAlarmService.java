package com.branevex.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.util.Date;

/**
 * Shows an ad hoc notification when its alarm fires, subject to the enabled flag, end date and
 * repetition limit. Then it counts the display and stores the next alarm time.
 */
public class PushAlarmService extends BaseIntentService {

	private static final String logTag = PushAlarmService.class.getSimpleName();

	public PushAlarmService() {
		super("PushAlarmService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			finishWakefulIntent(intent);
			return;
		}
		try {
			NotificationMetaData nmd = null;
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				nmd = fetchMetaData(bundle.getString("psr_id"));
			}
			// Only records whose request type is "adhoc", in any case, are handled; a missing id
			// or record does nothing.
			if (nmd == null || !NotificationMetaData.REQUEST_TYPE_ADHOC.equalsIgnoreCase(nmd.getRequestType())) {
				return;
			}

			if (!nmd.isEnabled()) {
				cancelNotification(nmd);
				return;
			}

			Date now = new Date();
			// The end date counts through the end of that day, so a notification ending today
			// still shows today.
			Date end = DateUtils2.endOfDay(nmd.getEndDate());

			if (!DateUtils2.isAfter(end, now)) {
				return;
			}

			// A maximum of 0 means no limit. With 3, it shows at counts 0, 1 and 2, then stops.
			if (nmd.getMaxRepetition() != 0 && nmd.getDisplayCount() >= nmd.getMaxRepetition()) {
				return;
			}
			NotificationUtils.showNotification(this, nmd);

			recordDisplay(nmd);

		} catch (Exception e) {
			Log.e(logTag, "error in push alarm service", e);
		} finally {
			finishWakefulIntent(intent);
		}
	}

	private NotificationMetaData fetchMetaData(String id) {
		try {
			ConnectionSource cs = null;

			// Returns null for an empty id or when no connection is available.
			if (!StringUtils.isNotEmpty(id) || (cs = getConnection()) == null) {
				return null;
			}

			NotificationMetaDataDao psrDao = DaoFactory.getNotificationMetaDataDao(cs);
			return psrDao.queryForId(id);
		} catch (Exception e) {
			Log.e(logTag, "error in getting psr", e);
			return null;
		}
	}

	private void cancelNotification(NotificationMetaData nmd) {
		if (nmd != null) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancel("TAG_NMD_" + nmd.getAlarmId(), nmd.getAlarmId());
		}
	}
	
	private void recordDisplay(NotificationMetaData nmd) {
		try {
			ConnectionSource cs = null;

			if ((cs = getConnection()) == null) {
				return;
			}

			NotificationMetaDataDao nmdDao = DaoFactory.getNotificationMetaDataDao(cs);
			nmd.setDisplayCount(nmd.getDisplayCount() + 1);
			// The next alarm time is set before the single update, so the count and time are saved
			// together.
			scheduleNextAlarm(nmd);
			
			nmdDao.update(nmd);
			
		} catch (Exception e) {
			Log.e(logTag, "error in updating psr", e);
		}
	}
	
	/**
	 * The next time is counted from now, not from the previous alarm; "daily" fired at 09:30 gives
	 * 09:30 tomorrow. An unknown frequency leaves the stored next time unchanged.
	 */
	private void scheduleNextAlarm(NotificationMetaData nmd) {
		Date now = new Date();

		switch (nmd.getFrequency()) {
		case "hourly":
			nmd.setNextAlarmTime(DateUtils2.addHours(now, 1));
			break;
		case "twelve_hourly":
			nmd.setNextAlarmTime(DateUtils2.addHours(now, 12));
			break;
		case "daily":
			nmd.setNextAlarmTime(DateUtils2.addDays(now, 1));
			break;
		case "weekly":
			nmd.setNextAlarmTime(DateUtils2.addDays(now, 7));
			break;
		default:
			Log.w(logTag, "unknown PSR frequency");
			break;
		}
	}
}
