/*
 * On each animator frame, sets every slice's value part of the way from its start to its end, then
 * requests a redraw.
 */
package com.branevex.graph;

import android.animation.ValueAnimator;

class PieGraphAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final PieGraph pieGraph;

    PieGraphAnimationListener(PieGraph pieGraph) {
        this.pieGraph = pieGraph;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float interimRatio = Math.max(animator.getAnimatedFraction(), .01f);
        for (PieSlice slice : pieGraph.slices) {
            // Example: start 10, end 30 and fraction 0.5 give 20; the fraction is floored at 0.01.
            slice.setValue(((slice.getEnd() - slice.getStart()) * interimRatio) +
                    slice.getStart());
        }
        pieGraph.postInvalidate();
    }

}
