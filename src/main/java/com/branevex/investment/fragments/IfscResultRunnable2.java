/*
 * Runs on the main thread one second after IFSC verification ends: it dismisses the progress
 * dialog, then shows the error message as a toast or, when the message is null or empty, schedules
 * SaveAccountRunnable 200 ms later.
 */
package com.branevex.investment.fragments;

import android.os.Handler;

import com.branevex.utils.AppUtils;
import com.branevex.utils.StringUtils;

class IfscResultRunnable2 implements Runnable {
    final IfscVerifyTask2 owner;
    final String message;

    IfscResultRunnable2(IfscVerifyTask2 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();

        if (StringUtils.isNotEmpty(message)) {
            AppUtils.showToast(owner.owner.getContext(), message);
        } else {
            new Handler().postDelayed(new SaveAccountRunnable(this), 200);
        }
    }
}
