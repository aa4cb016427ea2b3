/*
 * Returns the total purchase amount that InvestmentUtils computes between
 * DateUtils2.getStartOfMonth(null) and the current moment.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.InvestmentUtils;

import java.util.Date;

public class DateRangeCheck extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        Date startOfMonth = DateUtils2.getStartOfMonth(null);
        // The end of the range is taken at evaluation time, so each evaluation ends the range at
        // its own call time.
        Date today = new Date();
        return InvestmentUtils.getTotalPurchaseAmount(connectionSource,startOfMonth,today);
    }

}
