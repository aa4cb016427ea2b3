/*
 * Watches the eKYC WebView's page loads. When the verification page finishes loading while an OTP
 * request is pending, it injects the OTP request script from a file. It then clears the pending
 * flag and slides the OTP input in over the form. Any SSL error cancels the load.
 */
package com.branevex.activities;

import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevex.resources.AnimationResources;
import com.branevex.utils.StringUtils;

class EKycWebViewClient extends WebViewClient {
    final EKycActivity activity;

    EKycWebViewClient(EKycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e(EKycActivity.TAG, "finishing loading url:" + url);

        // Every finished page hides the progress bar, whatever its URL.
        activity.progressBar.setVisibility(View.GONE);
        if (url.equals("https://eiscweb.camsonline.com/ekyc3/eKYCVal_Aadhar.aspx")) {
            // Once the eKYC page has loaded, inject the script that requests the OTP
            // and switch to the OTP input
            if (activity.otpRequestPending) {
                String js = activity.loadJsFromFile("ekyc_make_otp_request.js");
                if (StringUtils.isNotEmpty(js)) {
                    Log.e(EKycActivity.TAG, "Injected js:" + js);
                    view.loadUrl("javascript:" + js);
                }
                // The flag is cleared even if the script was empty, so a later load of the same
                // page does not repeat the request.
                activity.otpRequestPending = false;
                activity.formLayout.setVisibility(View.GONE);
                activity.otpInputLayout.setVisibility(View.VISIBLE);
                Animation rightIn = AnimationUtils.loadAnimation(activity, AnimationResources.right_in);
                activity.otpInputLayout.startAnimation(rightIn);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Cancelling the handler stops the page load rather than proceeding past the certificate
        // error.
        handler.cancel();
    }
}
