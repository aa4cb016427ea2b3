/*
 * When a period is picked, reads the trend fragment's selected date and moves the week category
 * fragment's start to it; both arguments are ignored.
 */
package com.branevex.activities;

import com.branevex.fragments.PeriodSelectionListener;

import java.util.Date;

class WeeklyDateListener implements PeriodSelectionListener {
    final SpendSummaryActivity activity;

    WeeklyDateListener(SpendSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPeriodSelected(int deciderId, int period) {
        Date date = activity.trendFragment.getSelectedDate();
        activity.weekCategoryFragment.changeBegDate(date);
    }
}
