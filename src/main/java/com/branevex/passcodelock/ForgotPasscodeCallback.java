package com.branevex.passcodelock;

import android.os.Bundle;

import com.branevex.tasks.TaskResultListener;
import com.branevex.tasks.TokenResult;

class ForgotPasscodeCallback implements TaskResultListener {

    final AbstractPasscodeKeyboardActivity activity;

    ForgotPasscodeCallback(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    /**
     * value must be a TokenResult or null. A null result is logged. If the screen is not resumed,
     * the result stays in pendingResponse and is not handled here.
     */
    @Override
    public void onResult(Object value) {
        activity.awaitingResponse = false;

        activity.pendingResponse = (TokenResult) value;
        if (activity.pendingResponse == null) {
            Bundle b = new Bundle();
            b.putString("Action", "verify task failed");
            activity.logEvent("Forgot Passcode", b);
        }
        if (activity.isActivityResumed()) {
            activity.handleTokenResponse();
        }
    }
}
