/*
 * App bar behavior that corrects fling direction. onNestedPreScroll records whether the last
 * pre-scroll moved down (dy > 0). onNestedFling flips the fling velocity when its sign disagrees
 * with that record, then passes it on to the standard behavior.
 */
package com.branevex.behaviors;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehaviorAppBar extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    public FlingBehaviorAppBar() {
    }

    public FlingBehaviorAppBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // For example, with scrollingDown true a velocityY of -800 becomes 800. A velocityY of 0
        // is left unchanged.
        if (((double)velocityY > 0.0D && !this.scrollingDown || (double)velocityY < 0.0D && this.scrollingDown)) {
            velocityY *= -1.0F;
        }

        // For an upward fling over a RecyclerView, consumed is replaced by whether the first
        // attached child sits past adapter position 3. Position 5 gives true and position 2 gives
        // false.
        boolean isFirstItemPresent = consumed;
        if (target instanceof RecyclerView && velocityY < 0.0F) {
            RecyclerView firstChild = (RecyclerView)target;
            View firstView = firstChild.getChildAt(0);
            isFirstItemPresent = firstChild.getChildAdapterPosition(firstView) > 3;
        }

        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, isFirstItemPresent);
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        // Set after the parent handles the pre-scroll. A fling with no new pre-scroll reuses the
        // previous gesture's direction.
        this.scrollingDown = dy > 0;
    }
}
