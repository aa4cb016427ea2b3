/*
 * Runs a daily upkeep pass: it checks for a registered user, the "ready_for_sync" preference and a
 * connection, saves the device location, then requests a data sync when more than a day has passed
 * since the last one and attempts an auto backup. Stage numbers and sync/backup flags are written
 * to a report bundle that the finally block logs before releasing the wakeful intent.
 */
package com.branevex.services;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.User;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.BackupUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.LocationFetcher;

import java.util.Date;

public class DailySyncService extends BaseIntentService {

	public DailySyncService() {
		super("DailyAlarmService");

		AppUtils.getPrimaryNumberFormat().setMaximumFractionDigits(0);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle report = new Bundle();

		try {
			report.putInt("Step", 1);
			report.putInt("Sync", 0);
			report.putInt("Backup", 0);
			report.putString("Hour", DateUtils2.formatDate(new Date(), DateUtils2.timeFormat));

			if (intent == null) return;

			report.putInt("Step", 2);

			User user = getCurrentUser();
			if (user == null) {
				Log.e("DailySyncService", "haven't registered with the server yet, cannot generate alarms yet - WAITING...");
				return;
			}

			report.putInt("Step", 3);

			// Stays false until set, so nothing past this point runs until "ready_for_sync" has
			// been stored as true.
			boolean ready = AppUtils.getBoolPref(this, "ready_for_sync", false);
			if (!ready) {
				Log.e("DailySyncService", "initialization isn't over yet, waiting...");
				return;
			}

			report.putInt("Step", 4);

			ConnectionSource cs = getConnection();
			if (cs == null) return;

			try {
				// Location errors are caught here so the sync and backup stages still run.
				Location location = LocationFetcher.getLocation(this, 2000, 2 * 60 * 60 * 1000);
				if (location != null) {
					AppUtils.saveUserLocation(getConnection(), user.getId(), location, "ALARM_SYNC");
				}
			} catch (Exception e) {
				Log.e("DailySyncService", "error in daily alarm", e);
			}

			report.putInt("Step", 5);

			// trigger a sync once a day
			boolean syncInProgress = AppUtils.getBoolPref(this, "sync_in_progress", true);
			if (!syncInProgress) {
				long now = System.currentTimeMillis();
				// Defaulting to now makes the difference 0 when no sync time is stored, so no sync
				// is requested.
				long lastSyncTime = AppUtils.getLongPref(this, "last_sync_time", now);

				report.putInt("Step", 6);

				// 24 × 60 × 60 × 1000 = 86,400,000 ms; a gap of exactly one day does not qualify.
				if ((now - lastSyncTime) > 24 * 60 * 60 * 1000) {
					SyncUtils.requestNewDataSync(this);
					report.putInt("Step", 7);
					report.putInt("Sync", 1);
				}

				try {
					// Tried on every pass where no sync is in progress, whether or not a sync was
					// just requested; its errors are logged without failing the run.
					boolean localBackedUp = BackupUtils.autoBackupIfNeeded(this, cs, user);
					if (localBackedUp) {
						report.putInt("Step", 8);
						report.putInt("Backup", 1);
					}
				} catch (Exception e) {
					Log.e("DailySyncService", "error in auto backup", e);
				}
			}

		} finally {
			try {
				AppUtils.logBundleEvent(this, "Daily Sync", report);
			} catch (Exception e) {
			}

			finishWakefulIntent(intent);
		}
	}
}
