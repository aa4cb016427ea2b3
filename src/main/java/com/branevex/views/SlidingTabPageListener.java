/*
 * Relays ViewPager page events to a SlidingTabLayout. Scrolling moves the strip's indicator and
 * scrolls the tab row, and each event is then forwarded to the layout's own pageChangeListener
 * when one is set. The last scroll state is kept so that a selection repositions the tabs only
 * while the pager is idle.
 */
package com.branevex.views;

import android.support.v4.view.ViewPager;
import android.view.View;

class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
    private int scrollState;
    final SlidingTabLayout layout;

    SlidingTabPageListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = layout.tabStrip.getChildCount();
        // Out-of-range positions are dropped before they reach the strip, whose onDraw indexes its
        // children with them.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }

        layout.tabStrip.setScrollPosition(position, positionOffset);

        View selectedTitle = layout.tabStrip.getChildAt(position);
        // Converts the fraction into pixels of the current tab; an offset of 0.25 on a 200-pixel
        // tab scrolls 50 pixels further.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        layout.scrollToTab(position, extraOffset);

        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is dragging or settling, onPageScrolled already moves the tabs, so only
        // an idle selection snaps them here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.setScrollPosition(position, 0f);
            layout.scrollToTab(position, 0);
        }

        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageSelected(position);
        }
    }
}
