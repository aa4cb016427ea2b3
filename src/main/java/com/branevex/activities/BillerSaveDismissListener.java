/*
 * Dismisses the dialog and starts an EditUserBillerTask with the name, flags, view and label
 * captured at construction. The activity's biller and dueDate are read at click time, and the
 * final argument is false.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.branevex.tasks.EditUserBillerTask;

class BillerSaveDismissListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;
    final String name;
    final boolean isNew;
    final boolean isEdit;
    final View view;
    final TextView label;

    BillerSaveDismissListener(EditUserBillerActivity activity, String name, boolean isNew, boolean isEdit, View view, TextView label) {
        this.activity = activity;
        this.name = name;
        this.isNew = isNew;
        this.isEdit = isEdit;
        this.view = view;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        new EditUserBillerTask(this.activity, this.activity.biller, name, isNew,
                isEdit, false, view, label, this.activity.dueDate, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
