/*
 * Returns the stored eKYC attempt count, and treats a saved eKYC result with no positive recorded
 * count as one attempt.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

public class EkycAttemptsCondition extends BaseCondition {
	String name = "NumberOfeKYCAttempts";
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
		int attemptNumber = AppUtils.getIntPref(context, "ekyc.attempt.count", 0);
		if (attemptNumber > 0) {
      return attemptNumber;
    } else {
      // With no positive count, a non-empty saved result string still means one attempt happened,
      // so 1 is returned. Otherwise the value read is returned unchanged.
      String result = AppUtils.getStringPrefWithDefault(context,
        "EKYC_RESULT_DATA", "");
      if (StringUtils.isNotEmpty(result)) {
        attemptNumber = 1;
      }
		}
		return attemptNumber;
	}
}
