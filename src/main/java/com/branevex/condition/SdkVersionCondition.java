/*
 * Evaluates to the running device's API level, Build.VERSION.SDK_INT, boxed as an Integer.
 */
package com.branevex.condition;

import android.content.Context;
import android.os.Build;

import com.j256.ormlite.support.ConnectionSource;

public class SdkVersionCondition extends BaseCondition {
	String name = "SDK";
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
		return Build.VERSION.SDK_INT;
	}
}
