package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {

    final PhoneNumberVerificationActivity activity;

    PhoneFocusChangeListener(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Logs only when the field gains focus on a screen opened for an investment product;
        // losing focus logs nothing.
        if (hasFocus && activity.isInvestment) {
            Bundle params = new Bundle();
            params.putString("Investment Product", activity.investmentProduct);
            AppUtils.logBundleEvent(activity.context ,"Green Account Phone Verification Touch Phone", params);
        }

    }
}
