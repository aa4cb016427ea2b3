/*
 * Copies the prepared income, balance and invested texts into their views, colours balance and
 * invested by their amounts, and counts the run in a preference. It touches views, so it must run
 * on the UI thread.
 */
package com.branevex.activities;

import com.branevex.AppUtils;

class OldSummaryUpdateViewsRunnable implements Runnable {

    final OldSummaryActivity activity;

    OldSummaryUpdateViewsRunnable(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.totalIncomeAmount.setText(activity.netIncomeText);
        activity.bankBalanceAmount.setText(activity.bankBalanceText);
        activity.netInvestedAmount.setText(activity.netInvestedText);

        activity.colorByAmount(activity.bankBalanceAmount, activity.bankBalance);
        activity.colorByAmount(activity.netInvestedAmount, activity.netInvested);

        // A missing count starts at 0, so the first run stores 1.
        int count = AppUtils.getIntPref(activity, "proximity.usage.count", 0);
        AppUtils.putIntPref(activity, "proximity.usage.count", ++count);
    }

}
