/*
 * Returns true when the stored latest version code, which defaults to the installed one, is higher
 * than the installed code. The per-version counter stored under that latest code must also be
 * below 5.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class UpdateAvailableCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {

		int currVersionCode = AppUtils.getAppVersionCode(context);
		
		int latestVerCode = AppUtils.getIntPref(context, "moneyview.version.latest", currVersionCode);
		if (latestVerCode > currVersionCode) {
			int count = AppUtils.getIntPref(context, "moneyview.update.count" + latestVerCode, 0);
			// With installed 40 and latest 42, counts 0 to 4 give true and a count of 5 gives
			// false.
			if (count < 5)
				return true;
		}
		
		return false;
	}
}
