/*
 * Declares the callbacks a biller payment flow reports to: step changes, cancel, close, retry,
 * completion, messages of several kinds and a Bundle of payment data.
 */
package com.branevex.billpay;

import android.os.Bundle;

public interface BillerCallback {
	
	void onStepChanged(int step);

	void onCancel();
	
	void onError(String error);

	void onWarning(String warning);
	
	void onInfo(String info);

	void onComplete();

	void onClose();

	void onRetry();
	
	void showMessage(String message, String title, int type);

	public void onPaymentData(Bundle bundles);
}
