/*
 * Shows helpBalanceProximityScreen on click; the hide listener reverses this by setting it to
 * GONE.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryShowCardListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryShowCardListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.helpBalanceProximityScreen.setVisibility(View.VISIBLE);
    }

}
