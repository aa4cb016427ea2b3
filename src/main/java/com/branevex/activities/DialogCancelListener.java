/*
 * Runs when a dialog is cancelled rather than answered: it clears dialogPending, aborts any page
 * controller, then reloads currentUrl under the same checks as ContinueDialogListener.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.view.View;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	DialogCancelListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dialogPending = false;
		if(activity.pageController != null) {
			// The abort comes before the checks, so the CAPTCHA test below reads the step type of
			// the controller that was just aborted, which is still set.
			activity.pageController.abort();
		}
		if((activity.pageLoadState == PageLoadState.DONE || activity.pageLoadState == PageLoadState.NONE)
				&& activity.dialogView.getVisibility() == View.GONE) {
			if(activity.pageController == null || !activity.pageController.getStepType().equalsIgnoreCase("CAPTCHA_VERIFICATION")) {
				activity.loadUrl(activity.currentUrl);
			}
		}
	}
}
