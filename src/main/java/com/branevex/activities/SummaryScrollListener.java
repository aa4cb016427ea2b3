/*
 * Scroll listener that fades in a placeholder over the app bar and raises the bar's elevation as
 * the content scrolls.
 */
package com.branevex.activities;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;

class SummaryScrollListener implements NestedScrollView.OnScrollChangeListener {
    final SummaryActivity activity;

    SummaryScrollListener(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The ratio is scroll distance over app bar height, capped at 1: with height 200, scrollY
        // 10 gives 0.05 and no elevation, 20 gives 0.1 and elevation, 300 gives 1.
        float ratio = (float) scrollY / activity.appBarHeight;
        if (ratio > 1f) ratio = 1f;

        if (ratio > 0.07f) {
            ViewCompat.setElevation(activity.appBarLayout, (float) activity.appBarElevation);
        } else {
            ViewCompat.setElevation(activity.appBarLayout, 0.0F);
        }
        activity.placeholderHideoutAppbar.setAlpha(ratio);
    }
}
