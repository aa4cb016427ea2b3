/*
 * Returns true when AppUtils.isAccessibilityEnabled reports false for the given context, and false
 * when it reports true.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class NetworkDisabledCondition extends BaseCondition {
    String statusName = "ASDisabled";

	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
		return !AppUtils.isAccessibilityEnabled(ctx);
	}
}
