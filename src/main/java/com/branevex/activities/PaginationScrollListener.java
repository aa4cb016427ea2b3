/*
 * Starts the next cash-transaction load when a downward scroll reaches the last item. loadStarted
 * is a gate shared with LoadCashTransactionsTask, so one load runs at a time.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PaginationScrollListener extends RecyclerView.OnScrollListener {
    final CashTransactionsActivity activity;
    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(CashTransactionsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            activity.visibleItemCount = layoutManager.getChildCount();
            activity.totalItemCount = layoutManager.getItemCount();
            activity.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // Eight visible items starting at position 42 of 50 reach the end, since 8 + 42 = 50.
            if (activity.loadStarted && (activity.visibleItemCount + activity.firstVisibleItem >= activity.totalItemCount)) {
                // Cleared before loading so further scroll events don't start a second task;
                // LoadCashTransactionsTask sets it again. If showIfscDialog is false it stays false.
                activity.loadStarted = false;

                if (activity.showIfscDialog()) {
                    // The dates passed are whatever startDate and endDate2 hold after
                    // showIfscDialog returns.
                    new LoadCashTransactionsTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            activity.startDate, activity.endDate2);
                }
            }
        }
    }
}
