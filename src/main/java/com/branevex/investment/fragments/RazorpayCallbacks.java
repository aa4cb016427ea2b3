/*
 * Razorpay checkout subclass that turns payment outcomes into a status check on the fragment.
 * After the base handling and a log line, success calls checkPaymentStatus(true) and error calls
 * checkPaymentStatus(false).
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.util.Log;

import com.razorpay.Razorpay;

class RazorpayCallbacks extends Razorpay {
    final RazorpayPaymentFragment fragment;

    RazorpayCallbacks(final RazorpayPaymentFragment razorpayPaymentFragment,
        final Activity activity, final String key) {
        super(activity, key);
        fragment = razorpayPaymentFragment;
    }

    @Override
    public void paymentMethodsCallback(final String json) {
        super.paymentMethodsCallback(json);
    }

    @Override
    public void onSuccess(final String razorpayTxnId) {
        super.onSuccess(razorpayTxnId);
        Log.e("RZP SUCCESS", razorpayTxnId);
        fragment.checkPaymentStatus(true);
    }

    @Override
    public void onError(final int code, final String response) {
        super.onError(code, response);
        Log.e("RZP ERROR", response);

        fragment.checkPaymentStatus(false);
    }
}
