/*
 * On click, starts a SnapshotTask with request code 100 on the thread-pool executor, so it does
 * not wait behind other AsyncTasks on the serial default.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

class SaveSnapshotClickListener implements View.OnClickListener {
	SaveSnapshotClickListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	@Override
	public void onClick(View v) {
		new SnapshotTask(activity, 100).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
