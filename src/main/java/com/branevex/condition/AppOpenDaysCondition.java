/*
 * Reports, as a long, how many whole days have passed since the stored last app launch time.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class AppOpenDaysCondition extends BaseCondition {
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
		long diffDays = 0;
		try {
			long millis = System.currentTimeMillis();
			long lastAppOpenTime = AppUtils.getLongPref(context, "app_launch_last_time", 0l);
			// A missing time, stored as 0, leaves the result at 0, and so does a failed read.
			if (lastAppOpenTime > 0) {
				// Integer division rounds down, so 36 hours since the last launch gives 1 day.
				diffDays = (millis - lastAppOpenTime) / (24 * 3600 * 1000);
			}
		} catch (Exception e) {
			Log.e("OpenAfterDays", "error in getting last app open date", e);
		}
		return diffDays;
	}

}
