/*
 * Ends a zoom-out animation: whether it finishes or is cancelled, it sets the source view's alpha
 * back to 1, hides the expanded image and clears expandAnimator, so a later tap finds no running
 * animation to cancel.
 */
package com.branevex.investment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ZoomAnimationListener extends AnimatorListenerAdapter {

    final ZoomOutClickListener parent;

    ZoomAnimationListener(ZoomOutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.view.setAlpha(1f);
        parent.activity.expandedImageView.setVisibility(View.GONE);
        parent.activity.expandAnimator = null;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        parent.view.setAlpha(1f);
        parent.activity.expandedImageView.setVisibility(View.GONE);
        parent.activity.expandAnimator = null;
    }

}
