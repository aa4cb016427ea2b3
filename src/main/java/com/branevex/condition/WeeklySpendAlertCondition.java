package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.config.AppConfig;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class WeeklySpendAlertCondition extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        // A disabled flag or any error gives false; errors are logged.
        try {
            //shown on the day after the start of the week, unless that day is also the start of the month
            if (AppConfig.weeklySpendAlertEnabled) {
                // Truncated to midnight so equals() can match the day values from startOfWeek and
                // startOfMonth; leftover time would never compare equal.
                Date todayAtMidnight = DateUtils2.truncateToDay(new Date());
                return todayAtMidnight.equals(DateUtils2.addDays(DateUtils2.startOfWeek(todayAtMidnight), 1)) && (!todayAtMidnight.equals(DateUtils2.startOfMonth(todayAtMidnight)));
            }
        } catch (Exception ex) {
            Log.e("WeeklySpendAlertCanShow", "error while executing the condition", ex);
        }
        return false;
    }

}
