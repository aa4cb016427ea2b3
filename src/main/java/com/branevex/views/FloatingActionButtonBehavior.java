package com.branevex.views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.CoordinatorLayout.Behavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar.SnackbarLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link CoordinatorLayout.Behavior} to be used with {@link FloatingActionButton}s contained
 * within a {@link CoordinatorLayout}. These views will move upwards when a Snackbar is shown.
 * <p/>
 * <p>To use, set the <code>layout_behavior</code> attribute of the button to the fully
 * qualified class name of this class.</p>
 */
public class FloatingActionButtonBehavior extends Behavior {

    /**
     * Coordinator callbacks; the casts require the child to be a FloatingActionButton.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isDependentOnSnackbar(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return offsetForSnackbar(parent, (FloatingActionButton) child, dependency);
    }
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDependentOnSnackbar(CoordinatorLayout parent, FloatingActionButton child,
                                         View dependency) {
        // Only Snackbar layouts move the button.
        return dependency instanceof SnackbarLayout;
    }


    public boolean offsetForSnackbar(CoordinatorLayout parent, FloatingActionButton child,
                                     View dependency) {
        // The button is lifted by the visible part of the snackbar. For example, height 144 and
        // translation 0 give -144. Min with 0 keeps the button from moving below its resting
        // place.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        // True tells CoordinatorLayout that the child's position changed.
        return true;
    }

}
