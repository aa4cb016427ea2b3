/*
 * Returns the "ro.miui.ui.version.name" system property on devices that AppUtils.isXiaomiDevice
 * recognises, and an empty string otherwise.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class MiuiVersion extends BaseCondition {

    String tag = "MIUIVersion";
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        String miuiVersion = "";
        if(AppUtils.isXiaomiDevice()){
            miuiVersion = AppUtils.getSystemProperty("ro.miui.ui.version.name");
        }

        // A null from the property lookup is also turned into an empty string, so callers never
        // receive null.
        if(miuiVersion == null)miuiVersion = "";

        return miuiVersion;
    }
}
