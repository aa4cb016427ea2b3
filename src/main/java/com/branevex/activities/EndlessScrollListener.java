/*
 * Scroll listener that loads the next page of transactions once a downward scroll reaches the end
 * of the list. It clears the activity's dataReady flag before starting a load, so later scrolls do
 * nothing until the flag is set again.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Date;

class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    final AccountTransactionsActivity activity;

    float scaleX = 1;
    float scaleY = 1;

    public EndlessScrollListener(AccountTransactionsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count. blockIndex gets the visible count, headerIndex the total
        // count, and fetchCount the first visible position.
        if (dy > 0) {
            activity.blockIndex = layoutManager.getChildCount();
            activity.headerIndex = layoutManager.getItemCount();
            activity.fetchCount = layoutManager.findFirstVisibleItemPosition();

            // load the next page once the last item is visible
            if (activity.dataReady) {
                // For example, 10 visible items from position 40 of 50 gives 50 >= 50, so a load
                // starts. With no account, or when showIfscDialog returns false, the flag stays
                // cleared and no task runs.
                if ((activity.blockIndex + activity.fetchCount) >= (activity.headerIndex)) {
                    activity.dataReady = false;

                    if (activity.account == null) {
                        return;
                    }

                    if (activity.showIfscDialog()) {
                        new TransactionsLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Date[]{activity.periodStart, activity.periodEnd});
                    }
                }
            }
        }
    }

}
