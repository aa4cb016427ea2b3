/*
 * Returns true when today's Calendar day-of-week number, 1 for Sunday through 7 for Saturday,
 * appears anywhere in the first argument's text. A missing argument gives false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.utils.StringUtils;

import java.util.Calendar;

public class WeekdayCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		String dowList = getString(1);
		if (StringUtils.isNotEmpty(dowList)) {
			try {
				Calendar cal = Calendar.getInstance();
				int dow = cal.get(Calendar.DAY_OF_WEEK);
				
				// This is a plain substring test, so the argument 246 matches Monday, Wednesday
				// and Friday.
				if (dowList.contains(String.valueOf(dow))) {
					return true;
				}
			} catch (Exception ex) {
			}
		}
		
		return false;
	}
}
