/*
 * Finishes the owning task's activity with RESULT_FIRST_USER when DeleteUserAccountTask's delayed
 * post runs.
 */
package com.branevex.tasks;

import android.app.Activity;

class FinishAccountRunnable implements Runnable {
	final DeleteUserAccountTask owner;
	FinishAccountRunnable(DeleteUserAccountTask task) {
		owner = task;
	}
	@Override
	public void run() {
		owner.activity.setResult(Activity.RESULT_FIRST_USER);
		owner.activity.finish();
	}
}
