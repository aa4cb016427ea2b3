/*
 * Checks the database for duplicate biller accounts and, when any are found, sets the
 * "bills.duplicated" preference to true; it never clears that flag.
 */
package com.branevex.patch;

import android.util.Log;

import com.branevex.AppUtils;

public class PatcherV37 extends BasePatcher {

	public static final String TAG = "PatcherV37";

	@Override
	public void apply() {
		try {
			connectionSource = getConnection();
			boolean hasDuplicates = AppUtils.hasDuplicateBillerAccount(connectionSource);
			if (hasDuplicates) {
				Log.i(TAG, "Found duplicate in bills");
				AppUtils.putBoolPref(context, "bills.duplicated", true);
			}
		} catch (Exception e) {
			Log.e(TAG, "error running the PatcherV37", e);
		}
	}

}
