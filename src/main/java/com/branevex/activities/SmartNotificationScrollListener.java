/*
 * Scroll listener that pages in more notifications as the list nears its end, sharing its counters
 * and loading flags with the activity.
 */
package com.branevex.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SmartNotificationScrollListener extends RecyclerView.OnScrollListener {
    final SmartNotificationActivity activity;
    final LinearLayoutManager layoutManager;

    SmartNotificationScrollListener(SmartNotificationActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy >= 0 && !activity.isLoading) {
            activity.visibleCount = activity.notificationList.getChildCount();
            activity.totalCount = layoutManager.getItemCount();
            activity.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // A larger item count means the awaited page has arrived, so the wait ends and the new
            // total becomes the baseline.
            if (activity.awaitingResults && activity.totalCount > activity.previousTotal) {
                activity.awaitingResults = false;
                activity.previousTotal = activity.totalCount;
            }
            // Loads when the items beyond the visible ones fit within the first visible index plus
            // the threshold: total 20, visible 5, first 12, threshold 3 gives 15 <= 15.
            if (!activity.awaitingResults && activity.totalCount - activity.visibleCount <= activity.firstVisibleItem + activity.visibleThreshold) {
                // isLoading is set before the async load, so later scroll events are ignored while
                // it stays set.
                activity.isLoading = true;
                activity.loadingMore = true;
                activity.initializeDataAsync();
            }
        }
    }
}
