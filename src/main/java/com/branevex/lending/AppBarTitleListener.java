/*
 * Sets the lending status screen's title and a placeholder's opacity as its collapsing app bar
 * moves. onStateChanged shows the loan title only when the bar is collapsed and a blank title
 * otherwise. onOffset fades the placeholder in step with the scroll.
 */
package com.branevex.lending;

import android.support.design.widget.AppBarLayout;

import com.branevex.resources.StringIds;
import com.branevex.summary.AppBarState;
import com.branevex.summary.AppBarStateListener;

class AppBarTitleListener extends AppBarStateListener {
    final LendingStatusActivity activity;

    AppBarTitleListener(LendingStatusActivity lendingStatusActivity) {
        this.activity = lendingStatusActivity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState appBarState) {
        if (appBarState == AppBarState.COLLAPSED) {
            this.activity.setTitle(this.activity.getString(StringIds.loan_txt));
        } else if (appBarState == AppBarState.EXPANDED || appBarState == AppBarState.IDLE) {
            // IDLE is handled like EXPANDED, so the title appears only once the bar is fully
            // collapsed.
            this.activity.setTitle(" ");
        }
    }

    @Override
    public void onOffset(AppBarLayout appBarLayout, int i) {
        // Math.abs makes the ratio positive whatever the sign of the offset; e.g. offset -150 over
        // a scroll range of 300 gives alpha 0.5.
        this.activity.placeholderHideout.setAlpha(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())));
    }
}
