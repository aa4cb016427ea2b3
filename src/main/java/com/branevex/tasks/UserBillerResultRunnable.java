/*
 * Posted 500 ms after a successful biller add. It returns the new biller's id to the caller with
 * RESULT_OK and finishes the activity when the task asked for it.
 */
package com.branevex.tasks;

import android.app.Activity;
import android.content.Intent;

class UserBillerResultRunnable implements Runnable {

  final AddUserBillerTask billerTask;

  UserBillerResultRunnable(AddUserBillerTask billerTask) {
    this.billerTask = billerTask;
  }

  @Override
  public void run() {
    Intent intent = new Intent();
    intent.putExtra("user_biller_id", this.billerTask.biller.getId());
    this.billerTask.activity.setResult(Activity.RESULT_OK, intent);
    if (this.billerTask.finishOnSuccess) {
      this.billerTask.activity.finish();
    }
  }
}
