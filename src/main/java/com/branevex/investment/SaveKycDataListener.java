/*
 * Dialog button handler that starts SaveKycDataTask on the thread pool without dismissing the
 * dialog itself; that task finishes the activity once the save succeeds.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;

class SaveKycDataListener implements DialogInterface.OnClickListener {

    final InvestmentApplicationActivity activity;

    SaveKycDataListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SaveKycDataTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
