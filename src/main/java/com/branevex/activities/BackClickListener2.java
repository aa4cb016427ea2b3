package com.branevex.activities;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final PhoneNumberVerificationActivity activity;

    BackClickListener2(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Routes this view through onBackPressed so it behaves like the system back key.
        activity.onBackPressed();
    }
}
