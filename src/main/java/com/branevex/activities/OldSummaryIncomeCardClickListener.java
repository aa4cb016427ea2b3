/*
 * Opens IncomeTransactionActivity from the income card after logging a Touch Income Card event
 * with no extra parameters.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryIncomeCardClickListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryIncomeCardClickListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("Touch Income Card");
        activity.openActivity(IncomeTransactionActivity.class);
    }

}
