package com.branevex.activities;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchableActivity activity;

    SearchQueryListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.queryText = query;
        activity.offset = 0;
        activity.initializeDataAsync();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Input of one or two characters such as "ab" leaves the current results in place, while
        // "abc" resets the offset and starts a new load.
        if (newText != null && newText.trim().length() > 2) {
            activity.queryText = newText.trim();
            activity.offset = 0;
            activity.initializeDataAsync();
        }
        // Returning false lets the SearchView apply its default handling for text changes.
        return false;
    }
}
