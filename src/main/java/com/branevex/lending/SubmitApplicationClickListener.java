/*
 * Starts submission of the loan application from a dialog button. It closes the dialog first and
 * stops with a no-connectivity toast when the network is unavailable. Otherwise it makes sure an
 * application exists and runs a SubmitApplicationTask.
 */
package com.branevex.lending;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.branevex.AppUtils2;
import com.branevex.resource.ResourceIds;
import com.branevex.utils.AppUtils;

class SubmitApplicationClickListener implements DialogInterface.OnClickListener {
    final LendingApplicationActivity activity;

    SubmitApplicationClickListener(LendingApplicationActivity lendingApplicationActivity) {
        this.activity = lendingApplicationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (!AppUtils2.isNetworkAvailable(this.activity.context)) {
            AppUtils.showToast(this.activity.context, this.activity.getResources().getString(ResourceIds.error_no_connectivity));
            return;
        }
        if (this.activity.loanApplication == null) {
            // Creating an application here means the task only falls back to loading when none
            // exists at all.
            this.activity.createLoanApplication();
        }
        SubmitApplicationTask submitApplicationTask = new SubmitApplicationTask(this.activity);
        // THREAD_POOL_EXECUTOR lets the task run beside other AsyncTasks instead of queuing on the
        // default serial executor. The empty Integer array only matches the task's parameter type;
        // doInBackground ignores it.
        submitApplicationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }
}
