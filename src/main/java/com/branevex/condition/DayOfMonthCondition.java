/*
 * Returns today's day of month, boxed as an Integer, from a Calendar in the default time zone and
 * locale.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import java.util.Calendar;

public class DayOfMonthCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		// day of month is 1-based [1-31]
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
