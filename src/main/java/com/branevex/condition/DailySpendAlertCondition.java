/*
 * Decides whether to show the daily spend alert. It returns false when the AppConfig flag is off,
 * when the daily report preference (default true) is off, or when an exception occurs, which is
 * logged. Otherwise it returns true, except on the two dates checked below.
 */
package com.branevex.condition;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.config.AppConfig;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class DailySpendAlertCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		try {
			if (!AppConfig.dailySpendAlertEnabled) {
				return false;
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        if (prefs.getBoolean("pref_key_daily_report", true)) {
	        	
	        	Date todaysDate = DateUtils2.getStartOfDay(new Date());
	        	// The alert is suppressed when today equals one day after getEndOfMonth(null), or
	        	// equals the start of today's month.
	        	if (todaysDate.equals(DateUtils2.addDays(DateUtils2.getEndOfMonth(null), 1))
	        			|| todaysDate.equals(DateUtils2.getStartOfMonth(todaysDate)))
	        		return false;
	        	
	            return true;
	        }
		} catch (Exception ex) {
			Log.e("DailySpendAlertCanShow", "error while executing the condition", ex);
		}        
		
		return false;
	}
}
