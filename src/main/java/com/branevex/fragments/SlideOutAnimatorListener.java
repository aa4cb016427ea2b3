/*
 * Reverse of the pie-expand sequence, run when the slide-out animation ends. The title container
 * shrinks back to its stored title height over 500 ms, the big pie is hidden, and the small pie
 * returns to the top edge.
 */
package com.branevex.fragments;

import android.animation.Animator;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.animation.ResizeAnimation;

class SlideOutAnimatorListener implements Animator.AnimatorListener {

    final PeriodCategoryFragment fragment;

    SlideOutAnimatorListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // resize category_title_container
        ResizeAnimation resizeAnimation = new ResizeAnimation(fragment.categoryTitleContainer, AppUtils.getScreenSize(fragment.getActivity())[1] / 2, false, fragment.titleHeight);
        resizeAnimation.setDuration(500L);
        fragment.categoryTitleContainer.startAnimation(resizeAnimation);
        // Clearing the flag makes the next touch in SpendTouchListener expand again.
        fragment.showBigPie = false;

        // display small pie
        if (fragment.pieChart.getData().getYValCount() > 0) {
            // The small pie is shown only when its chart data has at least one value, so an empty
            // period keeps it hidden.
            fragment.pieChart.setVisibility(View.VISIBLE);
        }

        // hide big pie
        fragment.bigPieChart.setVisibility(View.GONE);
        // The x position keeps the pie's right edge 10 dp in from the first screen dimension. With
        // 1080 px, a 200 px pie and density 3, x = 1080 - (200 + 30) = 850; y goes to 0.
        fragment.pieChart.animate().x(AppUtils.getScreenSize(fragment.getActivity())[0] -
                (fragment.pieChart.getMeasuredWidth() + (10 * fragment.getResources().getDisplayMetrics().density
                ))).y(0.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
