/*
 * On any period choice, ignores both period arguments and passes the trend fragment's selected
 * date to the transactions fragment as its new start date.
 */
package com.branevex.activities;

import com.branevex.fragments.PeriodSelectionListener;

import java.util.Date;

class CategoryDateChangeListener implements PeriodSelectionListener {
	final CategoryTransactionsActivity activity;
	
	CategoryDateChangeListener(CategoryTransactionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPeriodSelected(int periodType, int subType) {
		Date date = activity.trendFragment.getSelectedDate();
		activity.transactionsFragment.changeBegDate(date);
	}

}
