/*
 * Confirm handler that starts DeleteSplitGroupTask for the activity's group id on the thread pool,
 * handing it the database connection, the message text and the progress bar, then closes the
 * dialog.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.tasks.DeleteSplitGroupTask;

class GroupsSyncConfirmListener implements DialogInterface.OnClickListener {
    final SplitGroupsTimelineActivity activity;

    GroupsSyncConfirmListener(SplitGroupsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteSplitGroupTask task = new DeleteSplitGroupTask(activity, activity
                .getConnection(), activity.messageText, activity.progressBar, activity.groupId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        dialog.dismiss();
    }
}
