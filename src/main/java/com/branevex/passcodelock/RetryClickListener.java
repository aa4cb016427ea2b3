package com.branevex.passcodelock;

import android.view.View;

/**
 * Clicking calls dumpSharedPrefs on the activity and keeps no state.
 */
class RetryClickListener implements View.OnClickListener {

    final AbstractPasscodeKeyboardActivity activity;

    RetryClickListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dumpSharedPrefs();
    }
}
