/*
 * Logs a "Clicked" analytics event for the proceed button and then closes the tutorial activity
 * that owns the listener.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class AadhaarProceedClickListener implements View.OnClickListener {
    final AadhaarTutorialActivity activity;

    AadhaarProceedClickListener(AadhaarTutorialActivity aadhaarTutorialActivity) {
        this.activity = aadhaarTutorialActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putString("Action", "Clicked");
        // The source is read when the click happens, so the event carries whatever value the
        // activity holds at that moment.
        params.putString("source", activity.source);
        AppUtils.logActivityEvent(activity, "Green Account eKYC Proceed Now", params);
        activity.finish();
    }
}
