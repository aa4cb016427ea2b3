/*
 * Makes helpBalanceProximityScreen visible, undoing the GONE set by the hide listener.
 */
package com.branevex.activities;

import android.view.View;

class OldSummaryOpenCardListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryOpenCardListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.helpBalanceProximityScreen.setVisibility(View.VISIBLE);
    }

}
