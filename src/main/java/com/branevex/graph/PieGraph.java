package com.branevex.graph;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each slice takes a share of the circle in proportion to its value, drawn clockwise
 * from the start angle. animateSlices moves every slice from its start to its goal value over the
 * duration. A transparent slice leaves a gap, which gives a half-circle gauge.
 */
public class PieGraph extends View {

	private static final int DEFAULT_HEIGHT_DIPS = 160;

	final List<PieSlice> slices = new ArrayList<PieSlice>();
	AngleFilter angleFilter;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final float density;
	private float startAngle;
	private float innerCircleRatio = 0.8f;
	private int duration = 300;

	public PieGraph(Context context) {
		this(context, null);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		postInvalidate();
	}

	public void removeSlices() {
		slices.clear();
		postInvalidate();
	}

	public List<PieSlice> getSlices() {
		return slices;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
		postInvalidate();
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setAngleFilter(AngleFilter angleFilter) {
		this.angleFilter = angleFilter;
	}

	public void animateSlices() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.addUpdateListener(new PieGraphAnimationListener(this));
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : (int) (DEFAULT_HEIGHT_DIPS * density);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (PieSlice slice : slices) {
			total += Math.max(0f, slice.getValue());
		}
		if (total <= 0) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2;
		float ring = radius * (1 - innerCircleRatio);
		float centerX = getPaddingLeft() + width / 2;
		float centerY = getPaddingTop() + height / 2;
		float middle = radius - ring / 2;
		bounds.set(centerX - middle, centerY - middle, centerX + middle, centerY + middle);
		paint.setStrokeWidth(ring);
		float angle = startAngle;
		for (PieSlice slice : slices) {
			float sweep = 360f * Math.max(0f, slice.getValue()) / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(bounds, angle, sweep, false, paint);
			angle += sweep;
		}
	}
}
