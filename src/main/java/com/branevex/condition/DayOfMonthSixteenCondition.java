/*
 * True only on the 16th day of the month, outside business-only view, when a positive budget is
 * set and personal expenses are positive and at most the budget.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

import java.util.Calendar;

public class DayOfMonthSixteenCondition extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (today != 16) {
            return false;
        }
        if (AppUtils.isBusinessViewOnly()) {
            return false;
        }
        int budget = AppUtils.getBudgetSetting(context);
        if (budget <= 0) {
            return false;
        }
        double personalExpences = AppUtils.getPersonalExpenseTotal(connectionSource, null, null);
        if (personalExpences <= 0) {
            return false;
        }
        // Expenses over budget as a whole-number percentage: 4500 against a budget of 5000 gives
        // 90 (true), while 5100 gives 102 (false).
        double perc = Math.floor(personalExpences / budget * 100);
        if (perc >= 0 && perc <= 100) {
            return true;
        }
        return false;
    }
}
