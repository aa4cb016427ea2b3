/*
 * Reads the app property named by argument 1 from DataCache and returns parseBooleanOr of that
 * text, with argument 2 as the alternative boolean.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.cache.DataCache;

public class SettingValueCondition extends BaseCondition {
    @Override
    public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        DataCache cache = DataCache.getInstance(ctx);
        String v = cache.getAppProperty(getString(1));
        return parseBooleanOr(v, getBoolean(2));
    }
}
