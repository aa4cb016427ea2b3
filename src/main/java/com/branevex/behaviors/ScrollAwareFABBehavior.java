/*
 * Hides a floating action button while content scrolls down and shows it again on scroll up. From
 * ICS on it uses a property animation, and before that an XML view animation. The animating flag
 * is shared with FabAnimationListener and FabVisibilityCallback, which set it during a hide and
 * clear it afterward, so a second hide cannot start mid-animation. Showing ignores the flag and
 * depends only on the button not being VISIBLE.
 */
package com.branevex.behaviors;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.branevex.resources.AnimationResources;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    private static final Interpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    /**
     * Package-private so both listener classes can write it. Only hide animations set it.
     */
    boolean animating = false;

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create this behavior from a
     * layout attribute. Both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs){
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return acceptNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public boolean acceptNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts exactly the vertical axis value. Any other value, including vertical combined
        // with horizontal, falls back to the parent's decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only consumed vertical movement counts, so overscroll at a list end (unconsumed dy) and
        // dy of 0 leave the button alone.
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            hideFab(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            showFab(child);
        }
    }

    private void hideFab(final FloatingActionButton fab) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            // Below ICS the fab_out animation runs for 200 ms, and its listener sets the button
            // GONE at the end.
            Animation fabOut = AnimationUtils.loadAnimation(fab.getContext(), AnimationResources.fab_out);
            fabOut.setInterpolator(interpolator);
            fabOut.setDuration(200);
            fabOut.setAnimationListener(new FabAnimationListener(this, fab));
            fab.startAnimation(fabOut);
        }else{
            // Scales and fades to zero on a hardware layer. The view stays VISIBLE until
            // FabVisibilityCallback sets it GONE, which is why hides check animating.
            ViewCompat.animate(fab).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(interpolator).withLayer().setListener(new FabVisibilityCallback(this)).start();
        }
    }



    private void showFab(FloatingActionButton fab) {
        // Made VISIBLE first so the grow-in is seen. The null listener replaces the hide listener
        // on the view's animator, so finishing this show does not set the button GONE.
        fab.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            ViewCompat.animate(fab).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(interpolator).withLayer().setListener((ViewPropertyAnimatorListener) null).start();
        }else{
            Animation fabIn = AnimationUtils.loadAnimation(fab.getContext(), AnimationResources.fab_in);
            fabIn.setDuration(200);
            fabIn.setInterpolator(interpolator);
            fab.startAnimation(fabIn);
        }
    }


}
