/*
 * Returns the device manufacturer string from Build.MANUFACTURER, with no database access.
 */
package com.branevex.condition;

import android.content.Context;
import android.os.Build;

import com.j256.ormlite.support.ConnectionSource;

public class Manufacturer extends BaseCondition {

    String tag = "Manufacturer";

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        return Build.MANUFACTURER;
    }
}
