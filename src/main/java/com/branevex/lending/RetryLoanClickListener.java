/*
 * Dialog retry handler that dismisses the dialog and submits the application again. A new
 * SubmitApplicationTask is needed because an AsyncTask runs only once; the thread-pool executor
 * lets it run alongside other tasks.
 */
package com.branevex.lending;

import android.content.DialogInterface;
import android.os.AsyncTask;

class RetryLoanClickListener implements DialogInterface.OnClickListener {
    final LendingApplicationActivity activity;

    RetryLoanClickListener(LendingApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        new SubmitApplicationTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }
}
