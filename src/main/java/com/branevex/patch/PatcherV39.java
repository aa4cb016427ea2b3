/*
 * Only resets the forgot-passcode mode preference to false; any failure is logged and otherwise
 * ignored.
 */
package com.branevex.patch;

import android.util.Log;

import com.branevex.AppUtils;

public class PatcherV39 extends BasePatcher {

	public static final String TAG = "PatcherV39";

	@Override
	public void apply() {
		try {
			AppUtils.putBoolPref(context, "IS_FORGOT_PASSCODE_MODE", false);
		} catch (Exception e) {
			Log.e(TAG, "error running the PatcherV39", e);
		}
	}
}
