/*
 * Runs a full sync with the application context, connection and current user, then logs
 * completion; the finally block releases the wakeful intent even if the sync throws.
 */
package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.branevex.sync.SyncUtils;

public class ForceSyncIntentService extends BaseIntentService {

	public ForceSyncIntentService() {
		super("ForceSyncIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			SyncUtils.syncAll(getApplicationContext(), getConnection(), getCurrentUser());

			Log.i("ForceSyncIntentService", "Sync Complete");
		} finally {
			finishWakefulIntent(intent);
		}
	}
}
