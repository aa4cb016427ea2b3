/*
 * Click handler that passes the clicked view to the activity's showFilterSummary.
 */
package com.branevex.activities;

import android.view.View;

class ViewDelegateClickListener implements View.OnClickListener {
    final EditNeoTransactionActivity activity;
    ViewDelegateClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterSummary(v);
    }
}
