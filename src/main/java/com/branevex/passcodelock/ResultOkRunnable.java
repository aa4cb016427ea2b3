package com.branevex.passcodelock;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends the keypad screen with RESULT_OK, handing the given intent back as result data.
 */
class ResultOkRunnable implements Runnable {

    final PasscodeKeyboardInvestActivity activity;

    final Intent intent;


    ResultOkRunnable(PasscodeKeyboardInvestActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK, this.intent);
        activity.finish();

    }


}
