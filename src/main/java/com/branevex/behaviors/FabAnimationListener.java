/*
 * Listens to the view Animation that hides a floating action button before ICS. It marks the
 * owning ScrollAwareFABBehavior as animating while the animation runs. At the end it clears the
 * flag and sets the button GONE, because a view Animation does not change visibility by itself.
 */
package com.branevex.behaviors;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;

class FabAnimationListener implements Animation.AnimationListener {
    final FloatingActionButton fab;
    final ScrollAwareFABBehavior behavior;

    FabAnimationListener(ScrollAwareFABBehavior behavior, FloatingActionButton fab) {
        this.behavior = behavior;
        this.fab = fab;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        behavior.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        behavior.animating = false;
        this.fab.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
