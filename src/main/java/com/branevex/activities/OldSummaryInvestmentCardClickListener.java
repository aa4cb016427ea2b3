/*
 * Opens InvestmentProductsActivity from the investment card after logging a Green Account event
 * whose source is Investment Card. The event name matches the one that other entry points log,
 * with a different source.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class OldSummaryInvestmentCardClickListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryInvestmentCardClickListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle result = new Bundle();
        result.putString("source", "Investment Card");
        activity.logEvent("Green Account", result);
        activity.openActivity(InvestmentProductsActivity.class);
    }

}
