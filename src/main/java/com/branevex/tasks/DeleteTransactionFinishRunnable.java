/*
 * Finishes the delete task's activity, posted 500 ms after the success text appears.
 */
package com.branevex.tasks;

class DeleteTransactionFinishRunnable implements Runnable
{
    final DeleteTransactionTask task;

    DeleteTransactionFinishRunnable(DeleteTransactionTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.activity.finish();
    }
}
