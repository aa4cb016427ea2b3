/*
 * On click, runs a SnapshotTask with request code 102 on the AsyncTask thread pool instead of the
 * serial default executor.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

class ShareSnapshotClickListener implements View.OnClickListener {
	ShareSnapshotClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(View v) {
		new SnapshotTask(activity, 102).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
