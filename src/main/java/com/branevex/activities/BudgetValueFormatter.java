/*
 * Supplies chart value labels for the budget screen by formatting each float with the app's
 * secondary number format, which is fetched fresh on every call.
 */
package com.branevex.activities;

import com.github.mikephil.charting.utils.ValueFormatter;
import com.branevex.AppUtils;

import java.text.NumberFormat;

class BudgetValueFormatter implements ValueFormatter {
	
	final SetBudgetActivity activity;
	
	BudgetValueFormatter(SetBudgetActivity activity) {
		this.activity = activity;
	}
	@Override
	public String getFormattedValue(float value) {
		NumberFormat format = AppUtils.getSecondaryNumberFormat();
		String val = format.format(value);
		return val;
	}
}
