/*
 * Returns the boolean preference whose key is argument 1, with argument 2, read through
 * getBoolean, as the default.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class PreferenceValueCondition extends BaseCondition {
    @Override
    public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        return AppUtils.getBoolPref(ctx,getString(1),getBoolean(2));
    }
}
