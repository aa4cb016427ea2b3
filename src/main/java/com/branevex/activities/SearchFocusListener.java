/*
 * Switches the action bar between search mode and normal mode as the search view gains or loses
 * focus.
 */
package com.branevex.activities;

import android.view.View;

class SearchFocusListener implements android.view.View.OnFocusChangeListener {

    final BaseActivity activity;

    SearchFocusListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Gaining focus hides the view-type item and the title to make room. Losing focus restores
     * both and collapses the search view.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.categoryViewTypeItem.setVisible(false);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            activity.categoryViewTypeItem.setVisible(true);
            activity.categorySearchView.setIconified(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }
}
