/*
 * On search cancel, shows the view-type menu item again and collapses the category search view to
 * its icon.
 */
package com.branevex.activities;

import android.app.SearchManager;

class SearchCancelListener implements SearchManager.OnCancelListener {

    final BaseActivity activity;

    SearchCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.categoryViewTypeItem.setVisible(true);
        activity.categorySearchView.setIconified(true);
    }
}
