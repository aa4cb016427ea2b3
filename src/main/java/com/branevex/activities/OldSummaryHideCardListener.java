/*
 * Hides helpBalanceProximityScreen with GONE, so it takes no layout space until another listener
 * makes it visible again.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryHideCardListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryHideCardListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.helpBalanceProximityScreen.setVisibility(View.GONE);
    }

}
