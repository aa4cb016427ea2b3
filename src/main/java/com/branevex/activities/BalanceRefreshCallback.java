/*
 * Balance callback that, on a show request with a loaded user account, hides the pull-to-update
 * layout, moves the shown date range one period back and reloads the transactions card for that
 * range.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.utils.DateUtils2;
import com.branevex.views.BalanceCallback;

class BalanceRefreshCallback implements BalanceCallback {
    final SplitAccountTransactionsActivity activity;

    BalanceRefreshCallback(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean show) {
        if (activity.userAccount != null && show) {
            activity.pullToUpdateLayout.setVisibility(View.GONE);
            boolean loadMore = false;
            // An earliestTxnDate of -1 skips the step back and loads nothing.
            if (activity.earliestTxnDate != -1L) {
                // Step the shown range one period back
                activity.begDate = DateUtils2.getPeriodStart(DateUtils2.addPeriods(activity.begDate, -1));
                activity.endDate = DateUtils2.getPeriodEnd(DateUtils2.addPeriods(activity.endDate, -1));
                // Reloads only while the new end date, in milliseconds, is still after the
                // earliest transaction; the range stays moved back even when it is not.
                if (activity.endDate.getTime() > activity.earliestTxnDate)
                    loadMore = true;
            }
            if (loadMore) {
                activity.showTransactionsCard(activity.begDate, activity.endDate, activity.userAccount.getId(), false);
            }
        }
    }
}
