package com.branevex.activities;

import android.util.Log;
import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchableActivity activity;

    SearchScrollListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only full pages continue. With pageSize 20, a total of 40 proceeds, while 35 or 10
        // returns early.
        if (totalItemCount < activity.pageSize || (totalItemCount % activity.pageSize != 0)) {
            return;
        }
        int lastInScreen = firstVisibleItem + visibleItemCount;
        //is the bottom item visible & not loading more already ? Load more !
        if ((lastInScreen == totalItemCount) && (activity.totalHits != lastInScreen)) {
            Log.d("Last", "Last");
            activity.totalHits = lastInScreen;
            activity.initializeDataAsync();
        }
    }
}
