/*
 * Returns the int preference whose key is argument 1, with argument 2, read through getInt, as the
 * default.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class PreferenceDefaultCondition extends BaseCondition {
	
	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        return AppUtils.getIntPref(ctx,getString(1),getInt(2));
	}
}
