/*
 * Second step of the pie-expand sequence, run when the slide-to-centre animation ends. It hides
 * the small pie, shows the big pie and scales it up from a fifth of its size.
 */
package com.branevex.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

class ScaleInAnimatorListener implements Animator.AnimatorListener {

    final CenterAnimationListener centerListener;

    ScaleInAnimatorListener(CenterAnimationListener listener) {
        this.centerListener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hide small pie
        centerListener.fragment.pieChart.setVisibility(View.GONE);

        // show big pie
        centerListener.fragment.bigPieChart.setVisibility(View.VISIBLE);
        // Both axes scale together from 0.2 to 1.0, so the big pie grows from 20% to full size
        // around its pivot.
        PropertyValuesHolder pvhsx = PropertyValuesHolder.ofFloat(
                "scaleX", 0.2f, 1.0f);
        PropertyValuesHolder pvhsy = PropertyValuesHolder.ofFloat(
                "scaleY", 0.2f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(centerListener.fragment.bigPieChart, pvhsx, pvhsy).start();
        // The flag is set as soon as the scale-up starts, not when it ends; SpendTouchListener
        // reads it to shrink instead of expand on the next touch.
        centerListener.fragment.showBigPie = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
