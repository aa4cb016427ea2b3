package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branevex.utils.StringUtils;

class MobileVerificationReceiver extends BroadcastReceiver {

    final PhoneNumberVerificationActivity activity;

    MobileVerificationReceiver(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() must not be null here, because equals is called on it.
        if (intent.getAction().equals("ACTION_USER_MOBILE_SYNCED")) {
        } else if (intent.getAction().equals("ACTION_USER_MOBILE_VERIFIED")) {
            activity.isValidMobileNumber(true);
            activity.enterNumberLayout.setVisibility(View.VISIBLE);
            activity.finish();
        } else if (intent.getAction().equals("ACTION_USER_MOBILE_VERIFICATION_FAILED")) {
            activity.isValidMobileNumber(false);
            activity.verifyingLayout.setVisibility(View.GONE);
            activity.resendLayout.setVisibility(View.GONE);
            activity.introLayout.setVisibility(View.GONE);
            activity.enterNumberLayout.setVisibility(View.VISIBLE);
            // The missed-call option is shown only when the feature is enabled and a missed-call
            // number exists.
            if (activity.missedCallEnabled && StringUtils.isNonEmpty(activity.missedCallNumber))
                activity.missedCallLayout.setVisibility(View.VISIBLE);
            activity.actionLayout.setVisibility(View.VISIBLE);
        } else if (intent.getAction().equals("ACTION_USER_MOBILE_SYNC_FAILED")) {
        }
    }
}
