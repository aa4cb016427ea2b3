/*
 * Click handler that forwards the clicked view to the activity's showFilterSummary.
 */
package com.branevex.activities;

import android.view.View;

class CategoryViewClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    CategoryViewClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterSummary(v);
    }
}
