/*
 * Cancels the sync alarms through DailyAlarmBroadcastReceiver, logging any exception from the
 * cancel instead of letting it escape apply().
 */
package com.branevex.patch;

import android.util.Log;

import com.branevex.receivers.DailyAlarmBroadcastReceiver;

public class PatcherV72 extends BasePatcher {
	
	public static final String TAG = "PatcherV72";

	@Override
	public void apply() {
		try {
			DailyAlarmBroadcastReceiver.cancelSyncAlarms(context);
		} catch (Exception ex) {
			Log.e(TAG, "error running the PatcherV72", ex);
		}
	}
}
