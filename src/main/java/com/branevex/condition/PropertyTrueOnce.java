/*
 * Returns the boolean preference named by parameter 1, which defaults to false, and clears it when
 * it was true.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class PropertyTrueOnce extends BaseCondition {

    private static String tag = "IsPropertyTrue";

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        String key = getString(1);
        boolean isTrue = AppUtils.getBoolPref(context,key,false);
        // After a true result, later evaluations return false until something sets the key to true
        // again.
        if(isTrue){
            //Reset the flag so the condition holds only once
            AppUtils.putBoolPref(context,key,false);
        }
        return isTrue;
    }
}
