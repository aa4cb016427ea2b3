package com.branevex.services;

import android.content.Intent;

import com.branevex.sync.SyncUtils;

public class SyncAlarmService extends BaseIntentService {

	public SyncAlarmService() {
		super("SyncAlarmService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The finally finishes the wakeful intent even if the sync request throws.
		try {
			SyncUtils.requestNewDataSync(this);
		} finally {
			finishWakefulIntent(intent);
		}		
	}
}
