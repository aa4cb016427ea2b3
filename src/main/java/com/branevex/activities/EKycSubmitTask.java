/*
 * Starts an eKYC verification. onPreExecute snapshots the form into an InvestorDetails on the main
 * thread, and the background step asks the mutual fund client for a new eKYC session.
 * handleEkycResult then loads the verification page in the WebView with that session id. Without a
 * session id, the screen switches to its retry state. A read-only activity skips the request and
 * only hides the progress bar.
 */
package com.branevex.activities;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.client.MutualFundClient;
import com.branevex.db.model.InvestorDetails;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class EKycSubmitTask extends AsyncTask<String, Void, String> {
    final EKycActivity activity;
    /**
     * Built in onPreExecute so the input views are read on the main thread. It stays null when the
     * activity is read-only or a previous attempt failed.
     */
    private InvestorDetails investorDetails;
    /**
     * Written by the background step and read in handleEkycResult; null or empty means no session
     * was created.
     */
    private String sessionId;

    EKycSubmitTask(EKycActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return submitEkycInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleEkycResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initOnPreExecute(true);
        if (!activity.readOnly && !activity.ekycFailed) {
            this.investorDetails = new InvestorDetails();
            this.investorDetails.setPanNo(this.activity.panInput.getText().toString());
            this.investorDetails.setKycEmailId(this.activity.emailInput.getText().toString());
            this.investorDetails.setKycAdharNumber(this.activity.aadhaarInput.getText().toString());
            this.investorDetails.setKycContactMobile(this.activity.mobileInput.getText().toString());
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected String submitEkycInBackground(String... params) {
        String testResult = null;
        try {
            if (!this.activity.readOnly) {
                // Cleared first so a failed request leaves it null, and handleEkycResult then
                // shows the retry state.
                sessionId = null;
                sessionId = new MutualFundClient(this.activity.context, this.activity.getCurrentUser()).newEkycSession(this.investorDetails);
                // When isQaWhizTester holds, a non-empty first parameter is returned as the preset
                // result; otherwise null is returned.
                if (AppUtils.isQaWhizTester(this.activity.getConnection())) {
                    if (params != null && params.length > 0 && StringUtils.isNotEmpty(params[0])) {
                        testResult = params[0];
                    }
                }
            }
        } catch (Exception e) {
            // An exception from newEkycSession is only logged and leaves sessionId null, which
            // handleEkycResult treats as failure.
            Log.e(EKycActivity.TAG, "Failed to update investor details after eKYC verification", e);
        }
        return testResult;
    }

    protected void handleEkycResult(String result) {
        super.onPostExecute(result);
        if (!this.activity.readOnly) {
            if (StringUtils.isNotEmpty(sessionId)) {
                if (AppUtils.isQaWhizTester(this.activity.getConnection()) && StringUtils.isNotEmpty(result)) {
                    // Testers load the test page with a preset result
                    StringBuilder uriBuilder = new StringBuilder();
                    // The query is built as sess_id=S&Aadhar=A&pan=P&result=R from the session,
                    // the inputs and the preset result, for example result=Y.
                    uriBuilder.append("sess_id=").append(sessionId);
                    uriBuilder.append("&");
                    uriBuilder.append("Aadhar=").append(this.activity.aadhaarInput.getText().toString());
                    uriBuilder.append("&");
                    uriBuilder.append("pan=").append(this.activity.panInput.getText().toString());
                    uriBuilder.append("&");
                    uriBuilder.append("result=").append(result);
                    this.activity.webView.loadUrl(EKycActivity.testUrl + "?" + uriBuilder.toString());
                    Log.e(EKycActivity.TAG, "eKYC test url: " + EKycActivity.testUrl);
                } else {
                    // Otherwise the form body is posted to the verification page. The session id,
                    // Aadhaar number and EKycActivity.ekycUrl are each encoded, and kyc_data joins
                    // the encoded PAN, email and mobile with fixed values in one pipe-separated
                    // field.
                    StringBuilder uriBuilder = new StringBuilder();
                    uriBuilder.append("sess_id=" + Uri.encode(sessionId));
                    uriBuilder.append("&");
                    uriBuilder.append("Aadhar=" + Uri.encode(this.activity.aadhaarInput.getText().toString()));
                    uriBuilder.append("&");
                    uriBuilder.append("url=").append(Uri.encode(EKycActivity.ekycUrl));
                    uriBuilder.append("&");
                    uriBuilder.append("kyc_data=");
                    uriBuilder.append(Uri.encode(this.activity.panInput.getText().toString())).append("|");
                    uriBuilder.append(Uri.encode(this.activity.emailInput.getText().toString())).append("|");
                    uriBuilder.append(Uri.encode(this.activity.mobileInput.getText().toString())).append("|");
                    uriBuilder.append("ExampleApp|");
                    uriBuilder.append("YOUR_EKYC_USER_ID").append("|");
                    uriBuilder.append("YOUR_EKYC_PASSWORD").append("|");
                    uriBuilder.append("P|");
                    uriBuilder.append("MFKYC|");
                    uriBuilder.append("SESS_ID");

                    this.activity.webView.postUrl("https://eiscweb.camsonline.com/ekyc3/eKYCVal_Aadhar.aspx", uriBuilder.toString().getBytes());
                    // Each real submission raises the ekyc.attempt.count preference by one,
                    // starting from 0 when it is unset.
                    AppUtils.putIntPref(this.activity, "ekyc.attempt.count", AppUtils.getIntPref(this.activity, "ekyc.attempt.count", 0) + 1);
                }
                // otpRequestPending tells EKycWebViewClient to inject the OTP request script once
                // the verification page finishes loading.
                this.activity.otpRequestPending = true;
                this.activity.progressBar.setVisibility(View.VISIBLE);
            } else {
                // With no session, the screen is marked failed and switched back to the form, with
                // retry and video KYC options and a try-again button label.
                this.activity.ekycFailed = true;
                this.activity.otpRequestPending = false;
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.retryLayout.setVisibility(View.VISIBLE);
                this.activity.otpLayout.setVisibility(View.GONE);
                this.activity.otpInputLayout.setVisibility(View.GONE);
                this.activity.formLayout.setVisibility(View.VISIBLE);
                this.activity.actionButton.setText(this.activity.getString(StringIds.btn_try_again));
                this.activity.securityText.setText(this.activity.getString(StringIds.msg_security_txt_payment));
                this.activity.videoKycText.setText(this.activity.getString(StringIds.continue_with_video_kyc));
                // errorText may be null, so the error message and warning icon are set only when
                // it exists.
                if (this.activity.errorText != null) {
                    this.activity.errorText.setText(this.activity.getString(StringIds.upload_error));
                    this.activity.statusIcon.setImageResource(DrawableRes.warning_check);
                }
            }
        } else {
            // Read-only mode made no request, so only the progress bar is hidden.
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
