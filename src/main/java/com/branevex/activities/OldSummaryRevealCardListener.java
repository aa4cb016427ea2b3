/*
 * Click handler that sets helpBalanceProximityScreen to VISIBLE, the same effect as the open and
 * show card listeners.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryRevealCardListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryRevealCardListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.helpBalanceProximityScreen.setVisibility(View.VISIBLE);
    }

}
