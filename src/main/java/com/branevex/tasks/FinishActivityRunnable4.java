/*
 * Finishes the owning DeleteTransactionTask2's activity when its 500 ms delayed post runs.
 */
package com.branevex.tasks;

class FinishActivityRunnable4 implements Runnable {
	final DeleteTransactionTask2 owner;
	FinishActivityRunnable4(DeleteTransactionTask2 task) {
		owner = task;
	}
	@Override
	public void run() {
		owner.activity.finish();
	}
}
