/*
 * Records the "Green Account eKYC Touch Email" event with an empty bundle whenever the view it is
 * attached to gains focus, and ignores focus loss.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class FocusEmailListener implements View.OnFocusChangeListener {
    final EKycActivity activity;

    FocusEmailListener(EKycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean value) {
        if (value) {
            AppUtils.logBundleEvent(activity, "Green Account eKYC Touch Email", new Bundle());
        }
    }
}
