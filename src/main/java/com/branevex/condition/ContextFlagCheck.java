/*
 * Evaluates to whether investments are enabled, as InvestmentUtils.isInvestmentEnabled reports for
 * the given Context.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.utils.InvestmentUtils;

public class ContextFlagCheck extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        // Any exception from the check leaves the result false.
        boolean result = false;

        try{
            result = InvestmentUtils.isInvestmentEnabled(context);
        }
        catch(Exception ex){
            /*IGNORE*/
        }

        return result;
    }
}
