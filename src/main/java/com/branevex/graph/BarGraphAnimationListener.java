/*
 * On every animator frame, sets each bar's current value between its min and max by the animated
 * fraction, then asks the graph to redraw from any thread via postInvalidate.
 */
package com.branevex.graph;

import android.animation.ValueAnimator;

class BarGraphAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final BarGraph barGraph;

    BarGraphAnimationListener(BarGraph barGraph) {
        this.barGraph = barGraph;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The floor of 0.01 puts the first frame slightly above min rather than exactly on it.
        float interimRatio = Math.max(animator.getAnimatedFraction(), .01f);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (BarEntry bar : barGraph.bars) {
            float diff = bar.getMax() - bar.getMin();
            // Example: min 2, max 10, fraction 0.5 gives 2 + 8 × 0.5 = 6; when max is below min
            // the value starts as max, and the clamp below then raises it to min.
            float value = (diff < 0.0f)? bar.getMax() : (diff * interimRatio +
                    bar.getMin());
            // The clamp keeps the value within the bar's min and max.
            if (value > bar.getMax()) {
                value = bar.getMax();
            } else if (value < bar.getMin()) {
                value = bar.getMin();
            }
            bar.setCurrent(value);
            sb.append(value);
            sb.append(",");
        }
        sb.append("]");
        barGraph.postInvalidate();
    }

}
