/*
 * When a period is picked, reads the trend fragment's selected date and moves the month category
 * fragment's start to it; both arguments are ignored.
 */
package com.branevex.activities;

import com.branevex.fragments.PeriodSelectionListener;

import java.util.Date;

class YearlyDateListener implements PeriodSelectionListener {
    final SpendSummaryActivity activity;

    YearlyDateListener(SpendSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPeriodSelected(int deciderId, int period) {
        Date date = activity.trendFragment.getSelectedDate();
        activity.monthCategoryFragment.changeBegDate(date);
    }
}
