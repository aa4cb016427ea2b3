package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

/**
 * 
 * Returns the long preference, or the given default if it has not been set. (0 is equivalent to false)
 * 
 *
 */
public class PreferenceBoolCondition extends BaseCondition {
	
	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        // Returns a Long, so ConditionParser treats only values above zero as true.
        return AppUtils.getLongPref(ctx,getString(1),getLong(2));
	}
}
