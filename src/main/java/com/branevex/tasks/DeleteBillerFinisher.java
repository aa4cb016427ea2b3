/*
 * Runnable posted after a successful biller delete that closes the task's activity.
 */
package com.branevex.tasks;

class DeleteBillerFinisher implements Runnable {
	
	final DeleteUserBillerTask task;
	
	DeleteBillerFinisher(DeleteUserBillerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.finish();
	}

}
