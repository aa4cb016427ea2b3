/*
 * Logs the "Green Account eKYC Touch Aadhaar" analytics event with an empty bundle each time its
 * view gains focus; losing focus logs nothing.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class FocusAadhaarListener implements View.OnFocusChangeListener {
    final EKycActivity activity;

    FocusAadhaarListener(EKycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean value) {
        if (value) {
            AppUtils.logBundleEvent(activity, "Green Account eKYC Touch Aadhaar", new Bundle());
        }
    }
}
