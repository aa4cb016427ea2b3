/*
 * Runs PaymentActivity.doBackgroundWork on an AsyncTask worker thread instead of the UI thread; it
 * takes no parameters and reports no progress or result.
 */
package com.branevex.activities;

import android.os.AsyncTask;

class BackgroundWorkTask extends AsyncTask<Void, Void, Void> {
	BackgroundWorkTask(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	protected Void doInBackground(Void... params) {
		activity.doBackgroundWork();
		return null;
	}
}
