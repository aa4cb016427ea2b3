/*
 * Spinner listener that applies the chosen summary period: each of the first four positions is
 * saved as the last viewed summary, sets the matching period on the activity and calls one
 * activity method for it.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.AppUtils;

class SummaryPeriodListener implements AdapterView.OnItemSelectedListener {
    final SpendSummaryActivity activity;

    SummaryPeriodListener(SpendSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Positions 0 to 3 map to Daily, Weekly, Monthly and Yearly, so the spinner's entries must
        // follow that order; any other position changes nothing and is not saved.
        if (pos == 0) {
            AppUtils.putIntPref(activity.context, "GET_LAST_VIEWED_SUMMARY", pos);
            activity.selectedSummary = SummaryPeriod.Daily;
            activity.openDatabaseManager();
        } else if (pos == 1) {
            AppUtils.putIntPref(activity.context, "GET_LAST_VIEWED_SUMMARY", pos);
            activity.selectedSummary = SummaryPeriod.Weekly;
            activity.verifyUser();
        } else if (pos == 2) {
            AppUtils.putIntPref(activity.context, "GET_LAST_VIEWED_SUMMARY", pos);
            activity.selectedSummary = SummaryPeriod.Monthly;
            activity.startIndexing();
        } else if (pos == 3) {
            AppUtils.putIntPref(activity.context, "GET_LAST_VIEWED_SUMMARY", pos);
            activity.selectedSummary = SummaryPeriod.Yearly;
            activity.unverifyUser();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
