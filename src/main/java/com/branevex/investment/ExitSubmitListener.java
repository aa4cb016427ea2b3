/*
 * On click, starts SaveDraftTask on the thread-pool executor. That task finishes the activity
 * after a successful save; on failure it shows a toast and keeps the activity open.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ExitSubmitListener implements DialogInterface.OnClickListener {


    final KYCSinglePageApplicationActivity activity;

    ExitSubmitListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SaveDraftTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
