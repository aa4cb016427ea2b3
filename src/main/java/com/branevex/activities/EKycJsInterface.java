/*
 * Receives the eKYC web page's JavaScript callbacks and turns them into native actions. Responses
 * are pipe-separated strings. Success saves both raw responses to preferences and, for a Y or B
 * verdict, starts an investor save. Failure and session expiry mark the screen failed, show the
 * error on the UI thread and log the result as an analytics event.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

class EKycJsInterface {
    final EKycActivity activity;

    EKycJsInterface(EKycActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void printHtml(String html) {
        Log.e(EKycActivity.TAG, "html:" + html);
    }

    @JavascriptInterface
    public void onSuccess(String response, String mfkycResponse) {
        // Both strings must be non-empty; otherwise the call is ignored and nothing is saved.
        if (!StringUtils.isNotEmpty(response) || !StringUtils.isNotEmpty(mfkycResponse)) {
            return;
        }

        AppUtils.putStringPref(this.activity, "EKYC_RESULT_DATA", response);
        AppUtils.putStringPref(this.activity, "EKYC_MFKYC_DATA", mfkycResponse);

        String[] mfkycArgs = mfkycResponse.split("\\|");
        String[] args = response.split("\\|");
        // The second pipe field is the verdict. For "X|Y" the verdict Y saves the investor in ekyc
        // mode, B saves it in vkyc mode, and any other value does nothing more.
        if (args.length >= 2) {
            String result = args[1].trim();
            if ("Y".equalsIgnoreCase(result) || "B".equalsIgnoreCase(result)) {
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                AppUtils.logBundleEvent(activity, "Green Account EKYC response", bundle);

                // The investor name is the first pipe field of the MFKYC response, and the thread
                // pool executor lets the save run alongside other async tasks.
                new EKycInvestorSaveTask(
                        this.activity,
                        this.activity,
                        this.activity.panInput.getText().toString(),
                        mfkycArgs[0],
                        "Y".equalsIgnoreCase(result))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @JavascriptInterface
    public void onFailure(String response, String userMessage) {
        this.activity.ekycFailed = true;
        AppUtils.putStringPref(this.activity, "EKYC_RESULT_DATA", response);
        StringBuilder builder = new StringBuilder();
        builder.append(this.activity.panInput.getText().toString()).append("|");
        builder.append(this.activity.aadhaarInput.getText().toString()).append("|");
        builder.append(this.activity.emailInput.getText().toString()).append("|");
        builder.append(this.activity.mobileInput.getText().toString());
        this.activity.runOnUiThread(new EKycErrorRunnable(this, userMessage));

        Bundle bundle = new Bundle();
        bundle.putString("result", "N");
        String[] args = response.split("\\|");
        // With five or more fields, the fourth is the error code, and a non-empty code raises its
        // own preference counter. For example, "a|N|b|E1|c" adds one to ekyc.response.e1.
        if (args.length > 4) {
            if (StringUtils.isNotEmpty(args[3])) {
                AppUtils.putIntPref(this.activity, "ekyc.response."+args[3].toLowerCase(),
                        AppUtils.getIntPref(this.activity, "ekyc.response."+args[3].toLowerCase(), 0)+1);
            }
            bundle.putString("error-code", args[3]);
        } else {
            // Responses with four or fewer fields log the whole response as the error code. Only
            // exactly four fields whose fourth contains EK-114 also trigger a retry on the UI
            // thread.
            if (args.length == 4 && args[3].contains("EK-114")) {
                // EK-114: retry the verification
                this.activity.runOnUiThread(new EKycRetryRunnable(this));
            }
            bundle.putString("error-code", response);
        }
        AppUtils.logBundleEvent(activity, "Green Account EKYC response", bundle);
    }

    @JavascriptInterface
    public void onSessionExpired(String userMessage) {
        this.activity.ekycFailed = true;
        Bundle bundle = new Bundle();
        bundle.putString("result", "Retry");
        bundle.putString("error-code", userMessage);
        AppUtils.logBundleEvent(activity, "Green Account EKYC response", bundle);
        this.activity.runOnUiThread(new EKycSessionExpiredRunnable(this, userMessage));
    }
}
