/*
 * Returns the average bank balance from AppUtils over a window of days taken from the first
 * argument. The window is 90 when the argument is missing or unparsable, and the result is 0 on
 * any exception.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class RecentSpendCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		Number bankBalance;
		try {
			int N = getInt(1, 90);
			bankBalance = AppUtils.getAverageBankBalance(context, dbSource, N);
		} catch (Exception ex) {
			bankBalance = 0;
		}

		return bankBalance;
	}
}
