/*
 * Shrinks the expanded image back to the stored rectangle's position and the given scale when
 * tapped, animating X, Y and both scales together with a decelerating curve over animDuration.
 * ZoomAnimationListener resets the views and the shared field when this set ends or is cancelled.
 */
package com.branevex.investment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class ZoomOutClickListener implements View.OnClickListener {

    final InvestmentApplicationActivity activity;
    final Rect rect;
    final float scale;
    final View view;

    ZoomOutClickListener(InvestmentApplicationActivity activity, Rect rect, float scale, View view) {
        this.activity = activity;
        this.rect = rect;
        this.scale = scale;
        this.view = view;
    }

    @Override
    public void onClick(View view) {

        if (activity.expandAnimator != null) {
            // Cancelling first matters: the old set's listener nulls expandAnimator, which would
            // wipe out the new set if it were already stored.
            activity.expandAnimator.cancel();
        }

        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(activity.expandedImageView, View.X, rect.left)).with(ObjectAnimator.ofFloat(activity.expandedImageView, View.Y, rect.top)).with(ObjectAnimator.ofFloat(activity.expandedImageView, View.SCALE_X, scale)).with(ObjectAnimator.ofFloat(activity.expandedImageView, View.SCALE_Y, scale));
        set.setDuration(activity.animDuration);
        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new ZoomAnimationListener(this));
        set.start();
        // Stored after start so a further tap can cancel this set.
        activity.expandAnimator = set;
    }

}
