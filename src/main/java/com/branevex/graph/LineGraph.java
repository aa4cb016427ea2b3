package com.branevex.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each line's points joined left to right, with the area below filled faintly. x runs over
 * the points' own range; y over the range set, or else from 0 to the highest point. A line's
 * colour is the value stored as its selected index. The selected line is drawn thicker and, when
 * the line is enabled, with its points marked.
 */
public class LineGraph extends View {

	private static final int DEFAULT_HEIGHT_DIPS = 150;

	private final List<GraphData> lines = new ArrayList<GraphData>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private float minY;
	private float maxY;
	private boolean rangeYSet;
	private int selectedLine = -1;

	public LineGraph(Context context) {
		this(context, null);
	}

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void clearLines() {
		lines.clear();
		selectedLine = -1;
		invalidate();
	}

	public void addLine(GraphData line) {
		lines.add(line);
		invalidate();
	}

	public void setRangeY(float min, float max) {
		minY = min;
		maxY = max;
		rangeYSet = true;
		invalidate();
	}

	public void selectLine(int index) {
		selectedLine = index;
		invalidate();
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
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, top = 0;
		for (GraphData line : lines) {
			for (GraphPoint point : line.getPoints()) {
				minX = Math.min(minX, point.getX());
				maxX = Math.max(maxX, point.getX());
				top = Math.max(top, point.getY());
			}
		}
		if (minX > maxX) {
			return;
		}
		float low = rangeYSet ? minY : 0;
		float high = rangeYSet ? maxY : top;
		float left = getPaddingLeft();
		float bottom = getHeight() - getPaddingBottom();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float spanX = maxX > minX ? maxX - minX : 1;
		float spanY = high > low ? high - low : 1;

		for (int i = 0; i < lines.size(); i++) {
			GraphData line = lines.get(i);
			List<GraphPoint> points = line.getPoints();
			if (points.isEmpty()) {
				continue;
			}
			int color = line.getSelectedIndex() != 0 ? line.getSelectedIndex() : 0xff33b5e5;
			Path path = new Path();
			Path area = new Path();
			for (int p = 0; p < points.size(); p++) {
				float x = left + width * (points.get(p).getX() - minX) / spanX;
				float y = bottom - height * (points.get(p).getY() - low) / spanY;
				if (p == 0) {
					path.moveTo(x, y);
					area.moveTo(x, bottom);
				}
				path.lineTo(x, y);
				area.lineTo(x, y);
				if (p == points.size() - 1) {
					area.lineTo(x, bottom);
					area.close();
				}
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor((color & 0x00ffffff) | 0x33000000);
			canvas.drawPath(area, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(color);
			paint.setStrokeWidth((i == selectedLine ? 3 : 2) * density);
			canvas.drawPath(path, paint);
			if (i == selectedLine && line.isEnabled()) {
				paint.setStyle(Paint.Style.FILL);
				for (GraphPoint point : points) {
					canvas.drawCircle(left + width * (point.getX() - minX) / spanX,
							bottom - height * (point.getY() - low) / spanY, 3 * density, paint);
				}
			}
		}
	}
}
