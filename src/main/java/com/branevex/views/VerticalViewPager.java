/*
 * ViewPager driven by vertical swipes. Each touch event's coordinates are swapped and scaled to
 * the view's size, so the horizontal paging logic reacts to vertical movement. A
 * VerticalPageTransformer handles page placement, and over-scroll effects are turned off.
 */
package com.branevex.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        configureScrolling();
    }


    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScrolling();
    }

    private void configureScrolling() {
        setPageTransformer(true, new VerticalPageTransformer(this));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapAxes(MotionEvent event) {
        final float width = getWidth();
        final float height = getHeight();

        final float x = event.getX();
        final float y = event.getY();

        // Mutates the event in place; in a 100×200 view, the point (50, 150) becomes (75, 100).
        final float newX = (y / height) * width;
        final float newY = (x / width) * height;

        event.setLocation(newX, newY);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        // The mapping is its own inverse, so a second swap restores the original coordinates
        // before child views see the event.
        swapAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapAxes(ev));
    }
}
