/*
 * True in week 3 of the month, as numbered by DateUtils2.getWeekOfMonth, when no positive budget
 * is set and business-only view is off. It is further limited to the lowest day-of-week values of
 * that week.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class MonthlyBillReminderCondition extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        if(AppUtils.isBusinessViewOnly()) {
            return false;
        }
        if(AppUtils.getBudgetSetting(context) > 0) { //if the budget is set, do not show this prompt
            return false;
        }
        Date today = new Date();
        if(DateUtils2.getWeekOfMonth(today) == 3) {
            int monthStartWeek = DateUtils2.getWeekOfMonth(DateUtils2.startOfMonth(today));
            int dayOfWeek = DateUtils2.getDayOfWeek(today);
            // When the month's first day already falls in a week numbered above 3, the allowed
            // day-of-week values widen from at most 2 to at most 3.
            if(monthStartWeek > 3) {
                if(dayOfWeek <= 3) {
                    return true;
                }
            }else {
                if(dayOfWeek <= 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
