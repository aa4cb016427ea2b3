/*
 * Returns true only when the budget setting from AppUtils is exactly zero. Negative or positive
 * settings give false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class ZeroBudgetCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		return (0 == AppUtils.getBudgetSetting(context));
	}
}
