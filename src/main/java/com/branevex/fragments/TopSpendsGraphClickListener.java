/*
 * Logs a touch on the top-spends graph, then opens the spend summary screen.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SpendSummaryActivity;

class TopSpendsGraphClickListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    TopSpendsGraphClickListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) fragment.context).logEvent("Touch Top spends summary graph");
        // Stores 2 under "GET_LAST_VIEWED_SUMMARY" before the launch, so the value is already
        // saved when the new screen starts.
        AppUtils.putIntPref(fragment.context, "GET_LAST_VIEWED_SUMMARY", 2);
        Intent intent = new Intent(fragment.context, SpendSummaryActivity.class);
        fragment.startActivity(intent);
    }
}
