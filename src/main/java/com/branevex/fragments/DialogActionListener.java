/*
 * Confirm-dialog action that dismisses the dialog and then runs the step chosen by action. 0
 * starts an investment sync, 1 deletes investor data in a background task, and 2 starts a loan
 * sync.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;

class DialogActionListener implements DialogInterface.OnClickListener {
    final SettingsFragment settings;
    final int action;

    DialogActionListener(SettingsFragment settings, int action) {
        this.settings = settings;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other action value only dismisses the dialog.
        switch (action) {
            case 0:
                settings.startInvestmentSync();
                break;
            case 1:
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queuing on the default serial executor.
                new DeleteInvestorDataTask(settings).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 2:
                settings.startLoanSync();
                break;
            default:
                break;
        }
    }
}
