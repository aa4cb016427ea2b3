/*
 * Click handler that recomputes the account balance, with group totals, by starting
 * SplitBalanceUpdateTask on the thread pool executor so it runs alongside other async tasks.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

class ForceSyncClickListener implements View.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    ForceSyncClickListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SplitBalanceUpdateTask(activity, activity.getCurrentUser().getPhoneNumber(),
                activity.userAccount.getId(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
