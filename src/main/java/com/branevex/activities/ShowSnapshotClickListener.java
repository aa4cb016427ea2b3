/*
 * On click, executes a SnapshotTask with request code 101 on AsyncTask's parallel thread-pool
 * executor.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

class ShowSnapshotClickListener implements View.OnClickListener {
	ShowSnapshotClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(View v) {
		new SnapshotTask(activity, 101).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
