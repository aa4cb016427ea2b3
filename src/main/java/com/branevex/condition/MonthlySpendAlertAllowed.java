/*
 * True only when AppConfig.monthlySpendAlertEnabled is set and the start of today equals the start
 * of month that DateUtils2 computes for it.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.config.AppConfig;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class MonthlySpendAlertAllowed extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {
            if (AppConfig.monthlySpendAlertEnabled) {
                Date today = DateUtils2.getStartOfDay(new Date());
                // Date.equals compares exact milliseconds, so this holds only when both helpers
                // yield the same instant for today.
                return today.equals(DateUtils2.getStartOfMonth(today));
            }
        }
        catch(Exception e){
            // Any exception is logged and gives false.
            Log.e("MonthlySpendAlertCanShow", "error while executing the condition", e);
        }
        return false;
    }
}
