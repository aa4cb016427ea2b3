/*
 * Period-selection callback for the trend screen. Its handler ignores the chosen start year and
 * month, so it has no effect.
 */
package com.branevex.activities;

import com.branevex.fragments.PeriodSelectionListener;

class TrendActivityCallback implements PeriodSelectionListener {

    
    final TrendActivity activity;


    TrendActivityCallback(TrendActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPeriodSelected(int startYear, int startMonth) {
    }
}
