/*
 * Answers a swipe-to-refresh gesture on the debit card status screen by starting a
 * DebitCardStatusRefreshTask for the activity's current request on the thread pool executor.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

class StatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final InvestmentDebitCardStatusActivity activity;

    StatusRefreshListener(InvestmentDebitCardStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A new task is built for each swipe, because an AsyncTask instance can be executed only
        // once.
        new DebitCardStatusRefreshTask(this.activity, this.activity.request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
