package com.branevex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

class BackExitDialogListener implements DialogInterface.OnClickListener {

    final PhoneNumberVerificationActivity activity;

    BackExitDialogListener(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        // The analytics event is sent only when the activity was opened for an investment product,
        // and it carries that product's name.
        if (activity.isInvestment ) {
            Bundle params = new Bundle();
            params.putString("Investment Product", activity.investmentProduct);
            AppUtils.logBundleEvent(activity.context ,"Green Account Phone Verification Back Exit", params);
        }
        // The result is set before finish() so the calling screen receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
