package com.branevex.patch;

import android.util.Log;

import com.branevex.AppUtils;

/**
 * This patches the appProperties to set the logged open status
 * 
 */
public class PatcherV70 extends BasePatcher {
	
	public static final String TAG = "PatcherV70";

	@Override
	public void apply() {
		try {
			// Writes the flag unconditionally, so running this again changes nothing further.
			AppUtils.putBoolPref(context, "mv_open_logged", true);
		} catch (Exception ex) {
			Log.e(TAG, "error running the PatcherV70", ex);
		}
	}
}
