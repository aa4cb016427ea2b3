/*
 * Waits a time set by the server response, then shows a message. handleResponse reads the fields
 * and posts TimeoutRunnable on a Handler after timeoutMillis. Starting or resuming cancels the
 * pending post, and each pause posts it again with the full delay.
 */
package com.branevex.billpay;

import android.os.Bundle;
import android.os.Handler;

import com.branevex.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeoutStep extends BillerPaymentBase {

    private String title;
    String message;
    private String fallbackStep;
    private long timeoutMillis;
    private Handler handler;
    private Runnable timeoutRunnable;

    public TimeoutStep(BaseActivity activity, BillerCallback listener, Bundle paymentInfo) {
        super(activity, listener, paymentInfo);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onStart() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onResume() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onPause() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    /**
     * A missing title, message or timeout, or a non-numeric timeout, throws JSONException and
     * calls listener.onCancel; fallback-step may be absent. Any earlier post is removed first, so
     * at most one is pending.
     */
    @Override
    public void handleResponse(JSONObject response) {
        try {
            title = response.getString("title");
            message = response.getString("message");
            fallbackStep = response.has("fallback-step") ? response.getString("fallback-step") : null;
            timeoutMillis = response.getLong("timeout");

            if (timeoutRunnable == null) {
                timeoutRunnable = new TimeoutRunnable(this);
            }
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        } catch (JSONException e) {
            listener.onCancel();
        }
    }
}
