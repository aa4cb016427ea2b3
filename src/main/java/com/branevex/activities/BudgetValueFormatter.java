package com.branevex.activities;

import com.github.mikephil.charting.j.k;
import com.branevex.AppUtils;

import java.text.NumberFormat;

/**
 * Formats with AppUtils' secondary number format, the same one BudgetTextWatcher uses.
 */
class BudgetValueFormatter implements k {
	
	final SetBudgetActivity activity;
	
	BudgetValueFormatter(SetBudgetActivity activity) {
		this.activity = activity;
	}
	@Override
	public String a(float value) {
		NumberFormat format = AppUtils.getSecondaryNumberFormat();
		String val = format.format(value);
		return val;
	}
}
