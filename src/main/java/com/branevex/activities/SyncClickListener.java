/*
 * Click handler that starts SplitBalanceUpdateTask with group totals on the thread pool executor,
 * recomputing and saving the account balance before the screen reloads.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

class SyncClickListener implements View.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    SyncClickListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SplitBalanceUpdateTask(activity, activity.getCurrentUser().getPhoneNumber(),
                activity.userAccount.getId(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
