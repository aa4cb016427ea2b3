package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

/**
 * Returns the string preference, or the given default if it has not been set.
 *
 */
public class PreferenceEqualsCondition extends BaseCondition {
	
	/**
	 * Returns a String, which ConditionParser treats as false when empty, "null", "false" or "n".
	 */
	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
		// the arguments to this condition are the key of the preference and a default value
		return AppUtils.getStringPrefWithDefault(ctx, getString(1), getString(2));
	}
}
