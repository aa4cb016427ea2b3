/*
 * Runs once the success text has been visible for 500 ms: puts the saved transaction's date in
 * milliseconds and a fixed "month" period into a result Intent, sets result code 0, then finishes
 * or refreshes the activity as the task's finishActivity flag says.
 */
package com.branevex.tasks;

import android.content.Intent;

import com.branevex.utils.DatePeriodFormatter;

class CreateTransactionFinishRunnable implements Runnable
{
    final CreateTransactionTask2 task;

    CreateTransactionFinishRunnable(CreateTransactionTask2 task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        Intent data = new Intent();

        data.putExtra("beg_date", task.transaction.getTxnDate().getTime());
        DatePeriodFormatter.getInstance();
        data.putExtra("period_type", "month");

        task.activity.setResult(0, data);
        if (task.finishActivity)
        {
            task.activity.finish();
        }
        else
        {
            task.activity.refreshView();
        }
    }
}
