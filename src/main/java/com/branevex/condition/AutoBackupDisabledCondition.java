/*
 * Reports whether automatic daily backup is off by reading the default shared preferences. An
 * unset preference counts as off, so evaluate returns true in that case.
 */
package com.branevex.condition;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.support.ConnectionSource;

public class AutoBackupDisabledCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return !prefs.getBoolean("pref_key_auto_daily_backup_enabled", false);
	}
}
