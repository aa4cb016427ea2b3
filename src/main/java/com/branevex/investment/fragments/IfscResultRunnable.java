/*
 * Runs on the main thread after the IFSC check: closes the progress dialog and shows any error
 * message as a toast; only when there is no message does it schedule the purchase 200 ms later.
 */
package com.branevex.investment.fragments;

import android.os.Handler;

import com.branevex.utils.StringUtils;


class IfscResultRunnable implements Runnable {
    final IfscVerifyTask verifyTask;
    final String message;

    IfscResultRunnable(IfscVerifyTask verifyTask, String ifscVerifyResult) {
        this.verifyTask = verifyTask;
        this.message = ifscVerifyResult;
    }

    @Override
    public void run() {

        if (verifyTask.progressDialog != null)
            verifyTask.progressDialog.dismiss();

        if (StringUtils.isNotEmpty(message)) {
            com.branevex.utils.AppUtils.showToast(verifyTask.chooser.getContext(), message);
            return;
        }

        new Handler().postDelayed(new PurchaseDelayRunnable(this), 200);
    }
}
