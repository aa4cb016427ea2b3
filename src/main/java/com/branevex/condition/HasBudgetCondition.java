/*
 * Returns true when the budget setting from AppUtils is positive. Zero or negative settings give
 * false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class HasBudgetCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		return (0 < AppUtils.getBudgetSetting(context));
	}
}
