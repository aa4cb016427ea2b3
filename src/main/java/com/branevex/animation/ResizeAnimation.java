/*
 * Animates a view's height by rewriting its LayoutParams height on every frame and requesting a
 * layout, so surrounding views reflow as it grows or shrinks.
 */
package com.branevex.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private final int heightDelta;
        
    private final View view;
    private final boolean expanding;
    private int startHeight;
    
    public ResizeAnimation(final View view, final int heightDelta, final boolean expanding, final int startHeight) {
        this.view = view;
        this.heightDelta = heightDelta;
        this.expanding = expanding;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        int height;

        // Expanding runs from startHeight to startHeight + heightDelta, and collapsing runs the
        // reverse. With startHeight 100 and heightDelta 200 at time 0.25, expanding gives 150 and
        // collapsing gives 250. The int cast truncates fractions.
        if(expanding) {
            height = (int) (startHeight + (heightDelta * interpolatedTime));
        }else {            
        	height = (int) (startHeight + (heightDelta * (1-interpolatedTime)));
        }
        
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.height = height;
        view.requestLayout();
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
