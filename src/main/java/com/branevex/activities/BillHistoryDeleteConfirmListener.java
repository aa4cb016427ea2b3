/*
 * Confirms deletion of the bill selected in the history fragment. It dismisses the dialog and
 * starts a DeleteBillTask on the thread pool with the checkbox state, storing the task on the
 * activity as pendingTask.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.CheckBox;

import com.branevex.tasks.DeleteBillTask;

class BillHistoryDeleteConfirmListener implements DialogInterface.OnClickListener {

    final UserBillsHistoryActivity activity;
    final CheckBox box;


    BillHistoryDeleteConfirmListener(UserBillsHistoryActivity activity,
            CheckBox box) {
        this.activity = activity;
        this.box = box;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the dialog is null nothing runs, not even the delete.
        if (null != dialog) {
            dialog.dismiss();
            activity.pendingTask = new DeleteBillTask(activity, activity.historyFragment.getSelectedBill().getId(), box.isChecked()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
