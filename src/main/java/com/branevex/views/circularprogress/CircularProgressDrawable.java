/*
 * Draws a ring-shaped progress indicator whose arcs grow clockwise from the top of a circle. The
 * values map holds the foreground sweep under key 0 and the background sweep under key 1, both in
 * percent. setVisible either sets the values straight to the configured numbers or starts a
 * delayed animator whose update listeners write them and invalidate, and draw reads them. Ring
 * size comes from the bounds and the stroke ratio.
 */
package com.branevex.views.circularprogress;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.animation.AnticipateOvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

public class CircularProgressDrawable extends Drawable {
	/**
	 * The map has package access so the update listeners can write keys 0 and 1.
	 */
	SparseArray<Float> values;

	Animator animator;
	/**
	 * setVisible reads this flag, so setAnimating has to be called before the drawable is shown.
	 */
	private boolean animating = true;
	
	private float strokeWidth;
	private RectF arcBounds;
	private float radius;
	private Paint paint;
	private ProgressConfig config;
	private List<ProgressSegment> segments;
	private float strokeRatio;

	public CircularProgressDrawable(ProgressConfig config, float strokeRatio) {
		super();
		this.config = config;
		this.strokeRatio = strokeRatio;
		this.segments = config.toSegments();

		arcBounds = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);

		initValues();
	}

	/**
	 * Converts the percent value (out of 100) to a degrees value (out of 360)
	 * to represent the total angle of the percent range
	 * 
	 * @param percent
	 *            Represents the percentage value out of 100
	 * @return The angle in degrees that the percent value represents
	 */
	private static float percentToDegrees(float percent) {
		// 25 percent gives 90 degrees; 100 gives 360.
		return 3.6f * percent;
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		boolean result = super.setVisible(visible, restart);
		if (!animating) {
			values.put(0, config.progress);
			values.put(1, config.maxProgress);
		} else {
			// start animations
			if (animator == null) {
				animator = createAnimator();
			}
			// Cancelling first stops a run in progress; the animator is started on the calling
			// thread's Looper half a second later, so both arcs replay from 0.
			animator.cancel();
			new Handler().postDelayed(new StartAnimationTask(this), 500);

		}
		return result;
		
	}
	
	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		
		int w = Math.min(rect.height(), rect.width());
		// Bounds of 200 by 300 give w = 200 and a first radius of 90. The stroke then becomes (200
		// - 180) / 1.2 ≈ 16.7 and the radius 100 - 8.3 ≈ 91.7.
		radius = w * strokeRatio / 2; 
		if (values != null) {
			strokeWidth = (w - radius * 2) / 1.2f;

			// shift radius by stroke width, so as not to get clipped
			radius = w / 2 - strokeWidth / 2;
			for (ProgressSegment segment : segments) {
				drawSegment(canvas, segment);
			}
			
		}

	}

	private void initValues() {
		if (config == null || segments == null) {
			return;
		}
		values = new SparseArray<Float>();
		values.put(0, 0f);
		values.put(1, 0f);
	}

	/**
	 * Draws the arcs representing the segment on the view
	 * 
	 * @param canvas
	 * @param segment
	 */
	private void drawSegment(Canvas canvas, ProgressSegment segment) {
		Rect rect = getBounds();
		// With those numbers the arc box reaches 91.7 / 1.35 + 16.7 ≈ 84.6 from the centre; adding
		// half the stroke ends near 92.9, inside 100.
		float left = rect.centerX() - radius/1.35f - strokeWidth;
		float top = rect.centerY() - radius/1.35f - strokeWidth;
		float right = rect.centerX() + radius/1.35f + strokeWidth;
		float bottom = rect.centerY() + radius/1.35f + strokeWidth;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);

		arcBounds.set(left, top, right, bottom);

		// Three passes are painted in order, each over the last: a full ring, then the key 1
		// sweep, then the key 0 sweep, both starting at -90 degrees, the top.
		paint.setColor(segment.getBackgroundColor());
		canvas.drawArc(arcBounds, 0, 360, false, paint);

		paint.setColor(config.backgroundColor);
		canvas.drawArc(arcBounds, -90, percentToDegrees(values.get(1)), false, paint);

		paint.setColor(segment.getColor());
		canvas.drawArc(arcBounds, -90, percentToDegrees(values.get(0)), false, paint);
	}
	
	private Animator createAnimator() {
		AnimatorSet set = new AnimatorSet();
		List<Animator> anims = new ArrayList<Animator>();
		// The anticipate-overshoot interpolator first dips below 0 and then passes the target
		// before settling, so each arc briefly swings back and then past its final size within the
		// one-second run.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, config.progress);
		ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, config.maxProgress);

		valueAnimator.addUpdateListener(new PrimaryUpdateListener(this));
		valueAnimator.setInterpolator(new AnticipateOvershootInterpolator());
		valueAnimator.setDuration(1000);

		anims.add(valueAnimator);

		valueAnimator2.addUpdateListener(new SecondaryUpdateListener(this));
		valueAnimator2.setInterpolator(new AnticipateOvershootInterpolator());
		valueAnimator2.setDuration(1000);

		anims.add(valueAnimator2);

		set.playTogether(anims);
		return set;
	}
	
	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
