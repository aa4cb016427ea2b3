/*
 * Dismisses the dialog and clears dialogPending. It then reloads currentUrl only when no page load
 * is in progress and dialogView is gone.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.view.View;

class ContinueDialogListener implements DialogInterface.OnClickListener {
	ContinueDialogListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dialogPending = false;
		if((activity.pageLoadState == PageLoadState.DONE || activity.pageLoadState == PageLoadState.NONE)
				&& activity.dialogView.getVisibility() == View.GONE) {
			// A null controller counts as not being a captcha step, so the reload still happens; a
			// CAPTCHA_VERIFICATION step is never reloaded.
			if(activity.pageController == null || !activity.pageController.getStepType().equalsIgnoreCase("CAPTCHA_VERIFICATION")) {
				activity.loadUrl(activity.currentUrl);
			}
		}
	}
}
