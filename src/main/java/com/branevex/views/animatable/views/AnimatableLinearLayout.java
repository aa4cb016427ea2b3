/*
 * Applies the same progress-driven child animation inside a LinearLayout. Overriding all the
 * layout-param hooks makes every child hold AnimatableLinearLayoutParams, and onProgress turns
 * each nonzero factor into a translation or rotation before passing the progress on to nested
 * ProgressListener children.
 */
package com.branevex.views.animatable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branevex.views.animatable.ProgressListener;

public class AnimatableLinearLayout extends LinearLayout implements ProgressListener{

	public AnimatableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimatableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatableLinearLayout(Context context) {
		super(context);
	}

	@Override
	public AnimatableLinearLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AnimatableLinearLayoutParams(getContext(), attrs);
	}

	@Override
	protected AnimatableLinearLayoutParams generateDefaultLayoutParams() {
		return new AnimatableLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected AnimatableLinearLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// The copy keeps only the base fields, so its factors start at 0 and the child is not
		// animated.
		return new AnimatableLinearLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Any other type is rejected, so the framework converts it first and the cast in
		// onProgress always finds this class.
		return p instanceof AnimatableLinearLayoutParams;
	}
	
	@Override
	public void onProgress(float progress) {
		for (int i = (getChildCount() - 1); i >= 0; i--) {
			View child = getChildAt(i);

			AnimatableLinearLayoutParams lp = (AnimatableLinearLayoutParams) child.getLayoutParams();

			/*
			 * Shift against the scroll progress, scaled by the view width.
			 */
			if (lp.parallaxXFactor != 0) {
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

			// A zero factor skips the setter, leaving any rotation set elsewhere untouched.
			if (lp.rotationYFactor != 0) {
				// One full turn per page, scaled by the factor
				float rot = 360 * -progress * lp.rotationYFactor;
				child.setRotationY(rot);
			}
			
			// The nested listener receives the same progress, not a scaled one.
			if (child instanceof ProgressListener) {
				((ProgressListener) child).onProgress(progress);
			}
		}
	}
	
	
}
