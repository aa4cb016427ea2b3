/*
 * Copies each animated value into key 0 of the drawable's values, the foreground sweep, and
 * invalidates so draw repaints it.
 */
package com.branevex.views.circularprogress;

import android.animation.ValueAnimator;

class PrimaryUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final CircularProgressDrawable drawable;

	PrimaryUpdateListener(CircularProgressDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		drawable.values.put(0, (Float) animation.getAnimatedValue());
		drawable.invalidateSelf();
	}
};
