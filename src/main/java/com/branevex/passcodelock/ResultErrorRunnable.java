package com.branevex.passcodelock;

import android.content.Intent;

class ResultErrorRunnable implements Runnable {

    final PasscodeKeyboardInvestActivity activity;

    final Intent intent;


    ResultErrorRunnable(PasscodeKeyboardInvestActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }


    @Override
    public void run() {
        // A custom code, distinct from RESULT_OK and RESULT_CANCELED, reports the error.
        activity.setResult(-7000, this.intent);
        activity.finish();
    }

}
