/*
 * Yes-button handler that closes the dialog first, then starts SplitTransactionTask on the thread
 * pool with the activity's progress bar, the current user's phone number and the account id.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.tasks.SplitTransactionTask;

class ReminderConfirmListener implements DialogInterface.OnClickListener {
    final ReminderClickListener parent;

    ReminderConfirmListener(ReminderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new SplitTransactionTask(parent.activity, parent.activity.progressBar, parent.activity.getCurrentUser()
                .getPhoneNumber(), parent.activity.userAccount.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
