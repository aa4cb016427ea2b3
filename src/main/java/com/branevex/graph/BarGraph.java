package com.branevex.graph;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its entries as side-by-side bars on a base line, scaled to the tallest goal value, with
 * each entry's value text above its bar and label below it when those are switched on. A tapped
 * bar is reported to the click listener and the graph redrawn, so a listener may recolour bars.
 */
public class BarGraph extends View {

	private static final int DEFAULT_HEIGHT_DIPS = 150;

	List<BarEntry> bars = new ArrayList<BarEntry>();
	private final List<RectF> barBounds = new ArrayList<RectF>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private boolean showValues = true;
	private boolean showLabels = true;
	private boolean animated = true;
	private float barSpacing;
	private float strokeWidth;
	private int duration = 300;
	private OnBarClickListener listener;
	private int touchedIndex = -1;

	public BarGraph(Context context) {
		this(context, null);
	}

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		barSpacing = 10 * density;
		strokeWidth = density;
	}

	public void setBars(List<BarEntry> entries) {
		this.bars = entries != null ? entries : new ArrayList<BarEntry>();
		refresh();
	}

	public void setShowBarText(boolean showBarText) {
		this.showValues = showBarText;
		invalidate();
	}

	public void setShowAxisLabel(boolean showAxisLabel) {
		this.showLabels = showAxisLabel;
		invalidate();
	}

	/**
	 * The popup over a touched bar is not shown; the value text above the bar serves instead.
	 */
	public void setShowPopup(boolean showPopup) {
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/**
	 * Space between bars, in dp.
	 */
	public void setBarSpacing(float barSpacing) {
		this.barSpacing = barSpacing * density;
		invalidate();
	}

	/**
	 * Width of the base line, in dp.
	 */
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth * density;
		invalidate();
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setOnBarClickListener(OnBarClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Redraws the bars, growing each from its start to its goal value when animation is on.
	 */
	public void refresh() {
		if (animated) {
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(duration);
			animator.addUpdateListener(new BarGraphAnimationListener(this));
			animator.start();
		} else {
			invalidate();
		}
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
		barBounds.clear();
		float textSize = 11 * density;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float top = getPaddingTop() + (showValues ? textSize * 1.5f : 0);
		float bottom = getHeight() - getPaddingBottom() - (showLabels ? textSize * 1.8f : 0);
		float left = getPaddingLeft();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		int count = bars.size();
		if (count == 0) {
			return;
		}
		float maxValue = 0;
		for (BarEntry bar : bars) {
			maxValue = Math.max(maxValue, Math.max(bar.getMax(), bar.getCurrent()));
		}
		float barWidth = Math.max(1f, (width - barSpacing * (count + 1)) / count);
		for (int i = 0; i < count; i++) {
			BarEntry bar = bars.get(i);
			float barLeft = left + barSpacing + i * (barWidth + barSpacing);
			float height = maxValue > 0 ? (bottom - top) * bar.getCurrent() / maxValue : 0;
			RectF rect = new RectF(barLeft, bottom - height, barLeft + barWidth, bottom);
			barBounds.add(new RectF(barLeft, top, barLeft + barWidth, getHeight()));
			paint.setColor(i == touchedIndex ? ColorUtils.darken(bar.getColor()) : bar.getColor());
			canvas.drawRect(rect, paint);
			paint.setColor(0xff757575);
			if (showValues && bar.getValueText() != null && bar.getCurrent() > 0) {
				canvas.drawText(bar.getValueText(), rect.centerX(), rect.top - textSize / 2, paint);
			}
			if (showLabels && bar.getLabel() != null) {
				canvas.drawText(bar.getLabel(), rect.centerX(), bottom + textSize * 1.4f, paint);
			}
		}
		paint.setColor(0xffbdbdbd);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(left, bottom, left + width, bottom, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null) {
			return super.onTouchEvent(event);
		}
		int index = -1;
		for (int i = 0; i < barBounds.size(); i++) {
			if (barBounds.get(i).contains(event.getX(), event.getY())) {
				index = i;
			}
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchedIndex = index;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (index != -1 && index == touchedIndex) {
					listener.onClick(index);
				}
				touchedIndex = -1;
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:
				touchedIndex = -1;
				invalidate();
				return true;
			default:
				return true;
		}
	}
}
