/*
 * Decides whether to raise a budget alert. It returns true only when a positive budget is set, no
 * alert was recorded as sent after the start of today, and the personal expense total is at least
 * 80% but under 100% of the budget.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class BudgetAlertCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		int budgetSetting = AppUtils.getBudgetSetting(context);
		if (budgetSetting <= 0) {
			return false;
		}
		
		long notificationSendTime = AppUtils.getLongPref(context, "last_budget_notification_send", 0L);
		Date todaysDate = DateUtils2.getStartOfDay(null);
		if (notificationSendTime > todaysDate.getTime()) {
			return false;
		}
		
		double total = AppUtils.getPersonalExpenseTotal(dbSource, null, null);
		if (total <= 0) {
			return false;
		}
		
		// For a budget of 10000, a total of 8500 gives 85 and returns true, while 10000 gives 100
		// and returns false.
		double per = (total / budgetSetting) * 100;
		
		return (per >= 80 && per < 100);
	}
}
