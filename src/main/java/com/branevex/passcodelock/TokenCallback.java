package com.branevex.passcodelock;

import android.os.Bundle;

import com.branevex.tasks.TaskResultListener;
import com.branevex.tasks.TokenResult;

class TokenCallback implements TaskResultListener {

    final AbstractPasscodeKeyboardActivity activity;

    TokenCallback(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    /**
     * Same handling as ForgotPasscodeCallback, where only the logged action differs. value must be
     * a TokenResult or null.
     */
    @Override
    public void onResult(Object value) {
        activity.awaitingResponse = false;

        activity.pendingResponse = (TokenResult) value;
        if (activity.pendingResponse == null) {
            Bundle b = new Bundle();
            b.putString("Action", "get token task failed");
            activity.logEvent("Forgot Passcode", b);
        }
        if (activity.isActivityResumed()) {
            activity.handleTokenResponse();
        }
    }
}
