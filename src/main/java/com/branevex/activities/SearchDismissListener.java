/*
 * On search dismiss, restores the view-type menu item and collapses the category search view, the
 * same steps as the cancel listener.
 */
package com.branevex.activities;

import android.app.SearchManager;

class SearchDismissListener implements SearchManager.OnDismissListener {

    final BaseActivity activity;

    SearchDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryViewTypeItem.setVisible(true);
        activity.categorySearchView.setIconified(true);
    }
}
