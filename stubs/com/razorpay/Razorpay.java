// Stands in for the Razorpay custom-UI payment SDK (not served by the registry). No payment can be
// made here: submit always ends in onError, never in onSuccess.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Razorpay {
    public static final int PAYMENT_NOT_AVAILABLE = 0;

    protected final Activity activity;
    protected final String key;
    protected WebView webView;

    public Razorpay(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Null when the options hold what a payment needs, else the first missing field. */
    public Map<String, String> validateFields(JSONObject options) {
        for (String field : new String[] {"amount", "currency", "method", "contact", "email"}) {
            if (options.isNull(field) || options.optString(field).length() == 0) {
                Map<String, String> error = new HashMap<String, String>();
                error.put("field", field);
                error.put("description", "is required");
                return error;
            }
        }
        if (options.optLong("amount") <= 0) {
            Map<String, String> error = new HashMap<String, String>();
            error.put("field", "amount");
            error.put("description", "must be above 0");
            return error;
        }
        return null;
    }

    /** Answers, on the main thread, that the payment could not be made. */
    public void submit(JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                onError(PAYMENT_NOT_AVAILABLE, "Payments are not available in this build");
            }
        });
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** The user left the payment page: it is closed, and nothing was paid. */
    public void onBackPressed() {
        if (webView != null) webView.stopLoading();
    }

    public void paymentMethodsCallback(String json) {
    }

    public void onSuccess(String razorpayPaymentId) {
    }

    public void onError(int code, String response) {
    }
}
