/*
 * Page change listener for AllAccountDetailsActivity that keeps viewPager in line with
 * titleViewPager. It stores each scroll state in activity.currentTabIndex and, while that value is
 * non-zero, copies titleViewPager's horizontal scroll onto viewPager. Once scrolling stops, it
 * snaps viewPager to titleViewPager's current item.
 */
package com.branevex.activities;

import android.support.v4.view.ViewPager;

class SummaryPageChangeListener implements ViewPager.OnPageChangeListener {
    final AllAccountDetailsActivity activity;


    SummaryPageChangeListener(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Keep the pager in step with the title pager while it scrolls
        if (activity.currentTabIndex != 0){
            activity.viewPager.scrollTo(activity.titleViewPager.getScrollX(), activity.viewPager.getScrollY());
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.currentTabIndex = state;
        // State 0 is ViewPager.SCROLL_STATE_IDLE, and setCurrentItem with false jumps without
        // animating.
        if (state == 0){
            activity.viewPager.setCurrentItem(activity.titleViewPager.getCurrentItem(), false);
        }
    }
}
