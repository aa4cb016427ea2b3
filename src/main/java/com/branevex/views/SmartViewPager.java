package com.branevex.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager for use inside a vertical scroll view: it takes over a touch only when the finger
 * moves more sideways than up or down, so vertical drags still scroll the page around it.
 */
public class SmartViewPager extends ViewPager {

    private final GestureDetector gestureDetector;

    public SmartViewPager(Context context) {
        this(context, null);
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean horizontal = gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev) && horizontal;
    }
}
