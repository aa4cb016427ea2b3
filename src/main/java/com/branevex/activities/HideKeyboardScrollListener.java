/*
 * Hides the soft keyboard when the list scrolls with positive dy, toward its end; upward scrolls
 * and a null search input leave it alone.
 */
package com.branevex.activities;

import android.support.v7.widget.RecyclerView;

import com.branevex.AppUtils;

class HideKeyboardScrollListener extends RecyclerView.OnScrollListener {
    final CreateAccountActivity activity;

    HideKeyboardScrollListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0 && activity.searchInput != null) {
            AppUtils.hideKeyboard(activity.context, activity.searchInput.getApplicationWindowToken());
        }
    }
}
