/*
 * Keeps the cash screen's app bar in step with scrolling: the title shows only while the bar is
 * collapsed, and a placeholder view fades as the bar moves.
 */
package com.branevex.activities;

import android.support.design.widget.AppBarLayout;

import com.branevex.resources.StringIds;
import com.branevex.summary.AppBarState;
import com.branevex.summary.AppBarStateListener;

class AppBarOffsetListener extends AppBarStateListener {
    final CashTransactionsActivity activity;

    AppBarOffsetListener(CashTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        if (state == AppBarState.COLLAPSED) {
            activity.setTitle(activity.getString(StringIds.cash_mgmt));
        }
        else if (state == AppBarState.EXPANDED || state == AppBarState.IDLE) {
            activity.setTitle(" ");
        }
    }

    @Override
    public void onOffset(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout offsets run from 0 down to minus the scroll range, so the absolute ratio is
        // the fraction scrolled; an offset of -150 in a range of 300 gives alpha 0.5.
        float percent = (float) verticalOffset / appBarLayout.getTotalScrollRange();
        activity.placeholderHideout.setAlpha(Math.abs(percent));
    }
}
