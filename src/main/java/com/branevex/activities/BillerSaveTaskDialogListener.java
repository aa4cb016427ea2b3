/*
 * Starts an EditUserBillerTask with the name, flags, view and label captured at construction. It
 * passes the activity's current biller, dueDate and hasOpenBill, all read at click time. No
 * dismiss call is made here.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.branevex.tasks.EditUserBillerTask;

class BillerSaveTaskDialogListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;
    final String name;
    final boolean isNew;
    final boolean isEdit;
    final View view;
    final TextView label;

    BillerSaveTaskDialogListener(EditUserBillerActivity activity, String name, boolean isNew, boolean isEdit, View view, TextView label) {
        this.activity = activity;
        this.name = name;
        this.isNew = isNew;
        this.isEdit = isEdit;
        this.view = view;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Running on THREAD_POOL_EXECUTOR keeps the save from waiting on the serial executor
        // behind other AsyncTasks.
        new EditUserBillerTask(this.activity, this.activity.biller, name, isNew,
                isEdit, false, view, label, this.activity.dueDate, this.activity.hasOpenBill).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
