/*
 * Dialog button handler that leaves the editor, first saving the transaction in the background
 * when reservedFlag is set.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.tasks.UpdateTransactionTask;

class DiscardChangesListener2 implements DialogInterface.OnClickListener {
    final EditNeoTransactionActivity activity;
    DiscardChangesListener2(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) dialog.dismiss();

        // reservedFlag comes from removeAttachment via SetDeleteOptionListener; the bill path is
        // synced before the update task reads the transaction.
        if (activity.reservedFlag) {
            activity.syncAttachedBillPath();
            new UpdateTransactionTask((BaseActivity) activity.context).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.userTransaction);
        }

        activity.logEvent("Edit Txn Canceled");
        activity.finish();
    }
}
