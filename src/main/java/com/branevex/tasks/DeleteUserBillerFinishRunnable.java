/*
 * Reports RESULT_FIRST_USER and finishes the biller-delete task's activity, run once its success
 * text has been shown for 500 ms.
 */
package com.branevex.tasks;

import android.app.Activity;

class DeleteUserBillerFinishRunnable implements Runnable
{
    final DeleteUserBillerTask2 task;

    DeleteUserBillerFinishRunnable(DeleteUserBillerTask2 task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.activity.setResult(Activity.RESULT_FIRST_USER);
        this.task.activity.finish();
    }
}
