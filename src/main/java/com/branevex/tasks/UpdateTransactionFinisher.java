/*
 * Delayed step of UpdateTransactionTask2: replaces the activity result with setResultWithPeriod's,
 * then closes the activity.
 */
package com.branevex.tasks;

class UpdateTransactionFinisher implements Runnable {

  final UpdateTransactionTask2 task;

  UpdateTransactionFinisher(UpdateTransactionTask2 task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.setResultWithPeriod();
    task.activity.finish();
  }
}
