/*
 * Reports, on every scroll and overscroll of a NestedScrollView, whether the content's bottom is
 * within a pixel threshold of the viewport's bottom. It also makes top-reached and
 * scroll-direction callbacks when those listeners are set. Each listener is called on every event,
 * not only when its state changes.
 */
package com.branevex.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class CustomNestedScrollView extends NestedScrollView {

    private boolean atBottom = false;

    /**
     * Pixels of content still below the viewport that count as being at the bottom.
     */
    private int bottomThreshold = 5;

    private int lastScrollY = 0;

    private BalanceCallback bottomListener = null;

    private NestedTopListener topListener = null;

    private NestedDirectionListener directionListener = null;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (scrollY == 0 && topListener != null) {
            topListener.onTopReached(true);
        } else {
            if (topListener != null) topListener.onTopReached(false);
        }

        // Uses the last child, so the view must have at least one child when it scrolls.
        View view = getChildAt(getChildCount() - 1);
        // With child top 0, bottom 2000, height 800 and scroll 1197, this gives 2000 - 1997 = 3,
        // within the default 5, so onRefresh(true) is called.
        int diff = (view.getBottom() - (view.getTop() + getHeight() + getScrollY()));

        if (diff <= bottomThreshold) {
            if (bottomListener != null) bottomListener.onRefresh(true);
            atBottom = true;
        } else {
            if (bottomListener != null) bottomListener.onRefresh(false);
            atBottom = false;
        }


        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (view.getTop() + getHeight() + getScrollY()));
        if (diff <= bottomThreshold) {
            if (bottomListener != null) bottomListener.onRefresh(true);
            atBottom = true;
        } else {
            if (bottomListener != null) bottomListener.onRefresh(false);
            atBottom = false;
        }

        // Negative offsets are skipped. An offset smaller than the last reports true (moving up),
        // a larger one reports false, and an equal one reports nothing.
        if (directionListener != null && t >= 0) {
            if (t >= 0 && lastScrollY > t) {
                lastScrollY = t;
                directionListener.onScrollDirectionChanged(true);
            } else if (lastScrollY < t) {
                lastScrollY = t;
                directionListener.onScrollDirectionChanged(false);
            }

        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setBottomThreshold(int bottomThreshold) {
        this.bottomThreshold = bottomThreshold;
    }

    public void setBottomListener(BalanceCallback bottomListener) {
        this.bottomListener = bottomListener;
    }

}
