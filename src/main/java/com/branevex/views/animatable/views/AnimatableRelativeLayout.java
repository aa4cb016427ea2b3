/*
 * Applies the progress-driven child animation inside a RelativeLayout. The framework hooks return
 * AnimatableRelativeLayoutParams for XML, default and converted params, so every child carries the
 * four factors. onProgress walks the children, turns each nonzero factor into a translation or
 * rotation, and forwards the progress to nested ProgressListener children.
 */
package com.branevex.views.animatable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.branevex.views.animatable.ProgressListener;

public class AnimatableRelativeLayout extends RelativeLayout implements ProgressListener{

	public AnimatableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimatableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatableRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public AnimatableRelativeLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AnimatableRelativeLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	/**
	 * Returns the concrete params type while the override above returns the general one; both
	 * sides default to match_parent.
	 */
	protected AnimatableRelativeLayoutParams createDefaultLayoutParams() {
		return new AnimatableRelativeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return convertLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other param types forces conversion, which lets onProgress cast without
		// checking.
		return p instanceof AnimatableRelativeLayoutParams;
	}

	protected AnimatableRelativeLayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
		// Only base fields carry over, so the factors of a converted child stay 0.
		return new AnimatableRelativeLayoutParams(p);
	}

	@Override
	public void onProgress(float progress) {
		for (int i = (getChildCount() - 1); i >= 0; i--) {
			View child = getChildAt(i);

			AnimatableRelativeLayoutParams lp = (AnimatableRelativeLayoutParams) child.getLayoutParams();

			/*
			 * Shift against the scroll progress, scaled by the view width.
			 */
			if (lp.parallaxXFactor != 0) {
				float transX = getWidth() * -progress * lp.parallaxXFactor;
				child.setTranslationX(transX);
			}
			
			if (lp.parallaxYFactor != 0) {
				// The vertical shift is also scaled by the width: factor 0.1 on a 1000 px layout
				// at progress 0.25 gives -25 px, moving the child up.
				float transY = getWidth() * -progress * lp.parallaxYFactor;
				child.setTranslationY(transY);
			}
			
			if (lp.rotationXFactor != 0) {
				// One full turn per page, scaled by the factor
				float rot = 360 * -progress * lp.rotationXFactor;
				child.setRotationX(rot);
			}

			if (lp.rotationYFactor != 0) {
				// One full turn per page, scaled by the factor
				float rot = 360 * -progress * lp.rotationYFactor;
				child.setRotationY(rot);
			}
			
			// Nested listeners get the unscaled progress and apply their own factors.
			if (child instanceof ProgressListener) {
				((ProgressListener) child).onProgress(progress);
			}
		}
	}
}
