/*
 * True when the counter preference for InvestmentApplicationActivity is above zero and
 * InvestmentUtils.hasKycDetails finds KYC details.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.utils.InvestmentUtils;

public class InvestmentApplicationCompleted extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean isComplete = false;
        // The key is "count." plus the activity's full class name, the same key shape that
        // PropertyCount reads. The database check runs only after this counter passes.
        if(AppUtils.getLongPref(context, "count."+ InvestmentApplicationActivity.class.getName(),0L) > 0){
            isComplete = InvestmentUtils.hasKycDetails(connectionSource);
        }

        return isComplete;
    }
}
