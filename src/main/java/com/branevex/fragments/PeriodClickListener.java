/*
 * Opens the category transactions screen for the trend fragment's selected period when its details
 * panel is tapped. The intent carries the formatted period as the filter, the period type, and the
 * period start and end as epoch milliseconds. The end comes from prefs.periodEnd for the same
 * period type and start.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.CategoryTransactionsActivity;

class PeriodClickListener implements android.view.View.OnClickListener {
    final TrendFragment fragment;

    PeriodClickListener(TrendFragment trendfragment) {
        fragment = trendfragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CategoryTransactionsActivity.class);
        intent.putExtra("viewType", "period");
        intent.putExtra("filter", fragment.prefs.formatPeriod(fragment.periodType, fragment.selectedDate));
        intent.putExtra("period_type", fragment.periodType);
        intent.putExtra("beg_date", fragment.selectedDate.getTime());
        intent.putExtra("end_date", fragment.prefs.periodEnd(fragment.periodType, fragment.selectedDate).getTime());
        fragment.startActivity(intent);
    }
}
