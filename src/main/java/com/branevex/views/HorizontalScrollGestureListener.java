package com.branevex.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * {@link android.view.GestureDetector.OnGestureListener} that reports whether a scroll is
 * more horizontal than vertical.
 */
class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SmartViewPager pager;

    HorizontalScrollGestureListener(SmartViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returns true only when horizontal movement exceeds vertical movement. Equal distances
        // count as not horizontal.
        return Math.abs(distanceX) > Math.abs(distanceY);
    }
}
