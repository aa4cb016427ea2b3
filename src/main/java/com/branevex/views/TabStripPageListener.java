/*
 * Relays ViewPager events to a PagerSlidingTabStrip. It writes the position and offset into the
 * strip's fields, scrolls and redraws the strip, then forwards each event to the strip's
 * pageListener if one is set.
 */
package com.branevex.views;

import android.support.v4.view.ViewPager;

class TabStripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabStripPageListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.selectionOffset = positionOffset;

        // The position must index an existing tab child; an offset of 0.5 on a 120-pixel tab
        // scrolls 60 pixels further.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        strip.invalidate();

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, snaps to the pager's current item with no extra offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.pageListener != null) {
            strip.pageListener.onPageSelected(position);
        }
    }
}
