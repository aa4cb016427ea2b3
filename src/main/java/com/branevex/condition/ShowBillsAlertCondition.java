/*
 * Returns the show_bills_alert preference, read through AppUtils, and treats an unset value as
 * true.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;

public class ShowBillsAlertCondition extends BaseCondition {

	@Override
	public Object evaluate(Context context, ConnectionSource dbSource) {
		
		return AppUtils.getBoolPref(context, "show_bills_alert", true);
	}

}
