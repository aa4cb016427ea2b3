/*
 * Returns the device model string from Build.MODEL. No arguments from the base class are read.
 */
package com.branevex.condition;

import android.content.Context;
import android.os.Build;

import com.j256.ormlite.support.ConnectionSource;

public class DeviceModelCondition extends BaseCondition {

    String deviceModelLabel = "DeviceModel";

    @Override
    public Object evaluate(Context context, ConnectionSource dbSource) {

        return  Build.MODEL;
    }
}
