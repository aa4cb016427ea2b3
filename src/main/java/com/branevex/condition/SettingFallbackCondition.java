/*
 * Returns the app property named by argument 1 from DataCache as text, or argument 2 only when the
 * property is null; an empty value is returned as is.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.cache.DataCache;

public class SettingFallbackCondition extends BaseCondition {
	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        DataCache cache = DataCache.getInstance(ctx);
        String v = cache.getAppProperty(getString(1));
        return (v == null) ? getString(2) : v;
	}
}
