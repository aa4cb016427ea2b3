package com.branevex.fragments;

import android.view.View;

/**
 * Retry click handler that does the same as SummaryReloadListener: it only calls the fragment's
 * openSetBudget.
 */
class SummaryRetryListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    SummaryRetryListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openSetBudget();
    }
}
