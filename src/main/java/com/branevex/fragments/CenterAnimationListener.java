/*
 * First step of the pie-expand sequence. When the view animation ends, it slides the small pie to
 * the centre of the title container, then hands off to ScaleInAnimatorListener, which swaps in the
 * big pie.
 */
package com.branevex.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.Animation;

class CenterAnimationListener implements Animation.AnimationListener {

    final PeriodCategoryFragment fragment;

    CenterAnimationListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // move the small pie to the centre of the title container
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", (fragment.categoryTitleContainer.getMeasuredWidth() / 2) - (fragment.pieChart.getMeasuredWidth() / 2));
        // The centre is half the container minus half the pie, in whole pixels from integer
        // division; a 401 px tall container with a 100 px pie gives y = 200 - 50 = 150. Measured
        // sizes are used, so both views must already be laid out.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", (fragment.categoryTitleContainer.getMeasuredHeight() / 2) - (fragment.pieChart.getMeasuredHeight() / 2));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fragment.pieChart, pvhX, pvhY);
        animator.addListener(new ScaleInAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
