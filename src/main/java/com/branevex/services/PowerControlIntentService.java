package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.db.model.User;
import com.branevex.utils.BackupUtils;

/**
 * On power connect, runs an automatic backup for a registered user, but only when sync is ready
 * and not already running.
 */
public class PowerControlIntentService extends BaseIntentService {
	private static final String logTag = PowerControlIntentService.class.getSimpleName();
	
	public PowerControlIntentService() {
		super("PowerControlIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			if (intent == null) {
				Log.e(logTag, "intent is null in Power control Service");
				return;
			}
			String act = intent.getAction();
			if (Intent.ACTION_POWER_CONNECTED.equals(act)) {
				User user = loadUser();
				if (user == null) {
					//haven't done registration yet, ignore processing
					Log.e(logTag, "haven't registered with the server yet, cannot do backup - WAITING...");
					return;
				}
				boolean isReadyForSync = AppUtils.getBoolPref(this, "ready_for_sync", false);
				// Defaults to true, so if this preference was never written the backup is skipped.
				boolean isSyncInProgress = AppUtils.getBoolPref(this, "sync_in_progress", true);
				if (isReadyForSync && !isSyncInProgress) {
					try {
						// Backup errors are dropped so they never leave onHandleIntent.
						BackupUtils.autoBackupIfNeeded(this, getConnection(), user);
					} catch (Exception e) {
						// ignored
					}
				}
			} else if (Intent.ACTION_POWER_DISCONNECTED.equals(act)) {
				//nothing to do on disconnect
			}
		} finally {
			finishWakefulIntent(intent);
		}
	}
}
