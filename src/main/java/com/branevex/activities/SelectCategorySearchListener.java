/*
 * On submit and on every text change, the query is stored on the activity and the category list is
 * reloaded asynchronously. Typed text is trimmed, and null or empty text becomes ""; submitted
 * queries are stored as given.
 */
package com.branevex.activities;

import android.support.v7.widget.SearchView.OnQueryTextListener;

import com.branevex.utils.StringUtils;

class SelectCategorySearchListener implements OnQueryTextListener {
	
	final SelectCategoryActivity activity;
	
	SelectCategorySearchListener(SelectCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		activity.searchQuery = query;
		activity.initializeDataAsync();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		activity.searchQuery = StringUtils.isNotEmpty(newText) ? newText.trim() : "";
		activity.initializeDataAsync();
		return false;
	}
}
