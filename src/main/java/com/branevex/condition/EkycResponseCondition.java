/*
 * Returns a per-response eKYC counter from preferences, keyed by the lower-cased getString(1)
 * value.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

public class EkycResponseCondition extends BaseCondition {
	String name = "NumberOfeKYCAttempts";
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
		int attemptNumber;
    String response = getString(1);
    if (!StringUtils.isEmpty(response)) {
      // For the value "Success" the key read is "ekyc.response.success". A missing key gives 0.
      attemptNumber = AppUtils.getIntPref(context, "ekyc.response." + response.toLowerCase(), 0);
    } else {
      // -1 marks a missing argument, kept apart from a count of zero.
      attemptNumber = -1;
    }
		return attemptNumber;
	}
}
