package com.branevex.tasks;

/**
 * Runnable that finishes the activity of the given task
 */
class FinishActivityRunnable implements Runnable {
	final LinkAccountTask task;

	FinishActivityRunnable(LinkAccountTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Reaches the activity through the task's package-visible field.
		task.activity.finish();
	}
}
