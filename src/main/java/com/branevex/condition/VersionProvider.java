/*
 * Supplies the app's version code from AppUtils as a comparison operand, ignoring the connection
 * source.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class VersionProvider extends BaseCondition {

    String label = "Version";

    @Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        return AppUtils.getAppVersionCode(context);
    }
}
