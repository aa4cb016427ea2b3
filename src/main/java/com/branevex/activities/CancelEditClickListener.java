/*
 * Backs out of the account form: hides the form views and floating button, brings back the bank
 * list, header and action bar, then reloads data and returns focus to the search box.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.AppUtils;

class CancelEditClickListener implements View.OnClickListener {
    final CreateAccountActivity activity;

    CancelEditClickListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fabButton.setVisibility(View.GONE);
        activity.lineSeparator.setVisibility(View.GONE);

        activity.bankAccountView.setVisibility(View.GONE);
        activity.businessAccountContainer.setVisibility(View.GONE);

        activity.bankListView.setVisibility(View.VISIBLE);
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.getSupportActionBar().show();

        // onLoadFailed runs before initializeDataAsync starts a fresh load.
        activity.onLoadFailed();
        activity.initializeDataAsync();

        // searchInput may be null, so focus and the keyboard toggle happen only when it exists.
        if (activity.searchInput != null) {
            activity.searchInput.requestFocus();
            AppUtils.toggleKeyboard(activity.context, activity.searchInput.getWindowToken());
        }
    }
}
