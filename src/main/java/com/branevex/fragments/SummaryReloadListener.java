/*
 * Click handler that only calls the fragment's openSetBudget, with no logging or extras of its
 * own.
 */
package com.branevex.fragments;

import android.view.View;

class SummaryReloadListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    SummaryReloadListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openSetBudget();
    }
}
