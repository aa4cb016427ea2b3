/*
 * Coordinator behavior for a floating action button that turns off inset dodging. The button keeps
 * its position instead of moving away from insets reported by other children.
 */
package com.branevex.behaviors;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollFixFABBehavior extends CoordinatorLayout.Behavior{

    public ScrollFixFABBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean getInsetDodgeRect(CoordinatorLayout parent, View child, Rect rect) {
        // The cast requires this behavior to sit on a FloatingActionButton; any other view throws
        // ClassCastException.
        return getFabInsetDodgeRect(parent, (FloatingActionButton) child, rect);
    }

    // Fills the rect but never reports it, so the FAB does not dodge insets
    public boolean getFabInsetDodgeRect(CoordinatorLayout parent, FloatingActionButton child, Rect rect) {
        super.getInsetDodgeRect(parent, child, rect);
        return false;
    }
}
