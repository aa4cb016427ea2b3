/*
 * Clears the activity's shared expandAnimator field once an animation ends or is cancelled, so
 * code that checks the field finds no running animation.
 */
package com.branevex.investment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorClearListener extends AnimatorListenerAdapter {

    final InvestmentApplicationActivity activity;

    AnimatorClearListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.expandAnimator = null;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        activity.expandAnimator = null;
    }

}
