package com.branevex.views.circularprogress;

import android.animation.ValueAnimator;

/**
 * Does the same as PrimaryUpdateListener, but for key 1, the maxProgress arc drawn under the
 * progress arc.
 */
class SecondaryUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final CircularProgressDrawable drawable;

	SecondaryUpdateListener(CircularProgressDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value will be passed back as a float
		drawable.values.put(1, (Float) animation.getAnimatedValue());

		// Redraw to reflect the changed values
		drawable.invalidateSelf();
	}
};
