/*
 * A ViewPager whose swiping can be switched off and which applies its adapter only once it is
 * attached to a window. setPageListener stores the adapter, onAttachedToWindow passes it to the
 * pager, and after setSwipeEnabled(false) both touch handlers report every event as unhandled.
 */
package com.branevex.tutorial;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AntiSwipableViewPager extends ViewPager {

    PagerAdapter pageListener;
    private boolean swipeEnabled = true;

    public AntiSwipableViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an adapter stored before attachment is applied, so setPageListener must run before
        // the view is attached.
        if(pageListener != null){
            super.setAdapter(pageListener);
        }
    }

    public void setPageListener(PagerAdapter pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and in onInterceptTouchEvent keeps the pager from starting a drag,
        // while child views still get their touches.
        return swipeEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
