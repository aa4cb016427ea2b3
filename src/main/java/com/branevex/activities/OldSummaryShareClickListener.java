/*
 * Starts sharing through share(false), then logs a Share event with source Button once that call
 * returns.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

class OldSummaryShareClickListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryShareClickListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(false);
        Bundle result = new Bundle();
        result.putString("source", "Button");
        activity.logEvent("Share", result);
    }

}
