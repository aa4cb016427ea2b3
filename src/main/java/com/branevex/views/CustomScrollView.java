/*
 * Tells optional listeners, on every scroll and overscroll of a ScrollView, whether it is at the
 * top, whether the last child's bottom is within bottomThreshold pixels of the viewport's bottom,
 * and which way it moved. isAtBottom returns the flag from the latest bottom check. Every listener
 * may be null, and each is called on every event rather than only on changes.
 */
package com.branevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Updated on each scroll and overscroll, and read by isAtBottom.
     */
    private boolean atBottom = false;

    private int bottomThreshold = 5;

    /**
     * Last offset reported to the direction listener; it changes only when a direction is
     * reported.
     */
    private int lastScrollY = 0;

    private BottomListener bottomListener = null;

    private ScrollListener topListener = null;

    private DirectionListener directionListener = null;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Only offset 0 counts as the top; any other offset reports false.
        if (scrollY == 0 && topListener != null) {
            topListener.onTopReached(true);
        } else {
            if (topListener != null) topListener.onTopReached(false);
        }

        View view = getChildAt(getChildCount() - 1);
        // Content height still below the viewport's bottom: bottom 1500, top 0, height 1000 and
        // scroll 498 give 2, which counts as the bottom with the default threshold.
        int diff = (view.getBottom() - (view.getTop() + getHeight() + getScrollY()));

        if (diff <= bottomThreshold) {
            if (bottomListener != null) bottomListener.onBottomReached(true);
            atBottom = true;
        } else {
            if (bottomListener != null) bottomListener.onBottomReached(false);
            atBottom = false;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (view.getTop() + getHeight() + getScrollY()));
        if (diff <= bottomThreshold) {
            if (bottomListener != null) bottomListener.onBottomReached(true);
            atBottom = true;
        } else {
            if (bottomListener != null) bottomListener.onBottomReached(false);
            atBottom = false;
        }
        // The listener gets true when the offset shrank (scrolling toward the top) and false when
        // it grew; negative and unchanged offsets produce no call.
        if (directionListener != null && t >= 0) {
            if (t >= 0 && lastScrollY > t) {
                lastScrollY = t;
                directionListener.onDirectionChanged(true);
            } else if (lastScrollY < t) {
                lastScrollY = t;
                directionListener.onDirectionChanged(false);
            }

        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Applies from the next scroll event; the bottom flag is not recomputed here.
     */
    public void setBottomThreshold(int bottomThreshold) {
        this.bottomThreshold = bottomThreshold;
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public void setTopListener(ScrollListener topListener) {
        this.topListener = topListener;
    }

    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public void setDirectionListener(DirectionListener directionListener) {
        this.directionListener = directionListener;
    }
}
