/*
 * Click handler that only calls rateOnPlayStore with true on the summary activity.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryRatePlayStoreListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryRatePlayStoreListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rateOnPlayStore(true);
    }

}
