/*
 * Moves and rotates a frame layout's children according to a page progress value. The layout-param
 * overrides make every child carry AnimatableFrameLayoutParams, whose per-child factors scale each
 * effect. onProgress applies those factors and then hands the same progress to any child that is
 * itself a ProgressListener.
 */
package com.branevex.views.animatable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branevex.views.animatable.ProgressListener;

public class AnimatableFrameLayout extends FrameLayout implements ProgressListener{

	public AnimatableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimatableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatableFrameLayout(Context context) {
		super(context);
	}

	@Override
	public AnimatableFrameLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AnimatableFrameLayoutParams(getContext(), attrs);
	}

	@Override
	protected AnimatableFrameLayoutParams generateDefaultLayoutParams() {
		return new AnimatableFrameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return convertLayoutParams(p);
	}

	/**
	 * Returning false for other param types makes the framework convert them through
	 * generateLayoutParams(ViewGroup.LayoutParams), which is what lets onProgress cast each
	 * child's params without a check.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof AnimatableFrameLayoutParams;
	}

	protected AnimatableFrameLayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
		// Only the base fields are copied; all four factors stay 0, so a child added this way does
		// not move.
		return new AnimatableFrameLayoutParams(p);
	}

	@Override
	public void onProgress(float progress) {
		for (int i = (getChildCount() - 1); i >= 0; i--) {
			View child = getChildAt(i);

			AnimatableFrameLayoutParams lp = (AnimatableFrameLayoutParams) child.getLayoutParams();

			/*
			 * Shift against the scroll progress, scaled by the view width.
			 */
			if (lp.parallaxXFactor != 0) {
				// On a 1000 px wide layout, progress 0.25 with factor 0.5 gives -125 px.
				float transX = getWidth() * -progress * lp.parallaxXFactor;
				child.setTranslationX(transX);
			}
			
			if (lp.parallaxYFactor != 0) {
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
			
			// A nested listener gets the unscaled progress and applies its own children's factors
			// to it.
			if (child instanceof ProgressListener) {
				((ProgressListener) child).onProgress(progress);
			}
		}
	}
}
