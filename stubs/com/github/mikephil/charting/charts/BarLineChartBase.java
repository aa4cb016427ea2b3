// Stands in for MPAndroidChart 2.1 (not served by the registry): what bar and line charts share:
// axes, limit lines, the visible x range and dragging along x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean drawGridBackground = true;
    protected boolean scaleEnabled = true;
    protected boolean dragEnabled = true;
    protected float maxVisibleX = Float.MAX_VALUE;
    /** First x index shown. */
    protected float lowestVisibleX;
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downLowestX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** At least minXRange and at most maxXRange x values are shown at a time. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        maxVisibleX = Math.max(1f, Math.max(minXRange, maxXRange));
        invalidate();
    }

    /** Scrolls so that the given x index is the first one shown. */
    public void moveViewToX(float xIndex) {
        lowestVisibleX = xIndex;
        invalidate();
    }

    protected int visibleCount() {
        int count = data.getXValCount();
        return (int) Math.max(1, Math.min(count, maxVisibleX));
    }

    protected float firstVisible() {
        float max = data.getXValCount() - visibleCount();
        return Math.max(0f, Math.min(max, lowestVisibleX));
    }

    protected RectF contentRect() {
        float pad = 8f * density;
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad;
        if (axisLeft.isEnabled()) left += 40f * density;
        if (axisRight.isEnabled()) right -= 40f * density;
        float labelHeight = xAxis.isEnabled() ? (xAxis.getTextSize() + xAxis.getYOffset()) * density : 0f;
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom -= labelHeight; else top += labelHeight;
        return new RectF(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    protected float yMax() {
        float max = data.getDataSetByIndex(0).getYMax();
        for (LimitLine l : axisLeft.getLimitLines()) max = Math.max(max, l.getLimit());
        return max <= 0 ? 1f : max * 1.1f;
    }

    protected float yMin() {
        if (axisLeft.isStartAtZeroEnabled()) return 0f;
        float min = Float.MAX_VALUE;
        for (Entry e : data.getDataSetByIndex(0).getYVals()) min = Math.min(min, e.getVal());
        return min == Float.MAX_VALUE || min > 0 ? 0f : min;
    }

    protected float toPixelY(RectF r, float value) {
        float min = yMin(), max = yMax();
        float phase = animator.getPhaseY();
        return r.bottom - (value * phase - min) / (max - min) * r.height();
    }

    protected float slotWidth(RectF r) {
        return r.width() / visibleCount();
    }

    /** Centre of the slot of an x index, or NaN when it is scrolled out of view. */
    protected float toPixelX(RectF r, int xIndex) {
        float pos = xIndex - firstVisible();
        if (pos < -0.001f || pos > visibleCount() - 0.999f) return Float.NaN;
        return r.left + (pos + 0.5f) * slotWidth(r);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF r = contentRect();
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(gridBackgroundColor);
            canvas.drawRect(r, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setPathEffect(null);
        if (axisLeft.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTextSize(axisLeft.getTextSize() * density);
            textPaint.setColor(axisLeft.getTextColor());
            float min = yMin(), max = yMax();
            for (int i = 0; i <= 4; i++) {
                float value = min + (max - min) * i / 4f;
                float y = r.bottom - r.height() * i / 4f;
                canvas.drawText(axisLeft.getFormattedLabel(value), r.left - 4f * density, y, textPaint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    linePaint.setColor(Color.GRAY);
                    canvas.drawLine(r.left, y, r.right, y, linePaint);
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                linePaint.setColor(Color.GRAY);
                canvas.drawLine(r.left, r.top, r.left, r.bottom, linePaint);
            }
        }
        drawData(canvas, r);
        for (LimitLine l : axisLeft.getLimitLines()) {
            float y = toPixelY(r, l.getLimit());
            linePaint.setColor(l.getTextColor());
            linePaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(r.left, y, r.right, y, linePaint);
            linePaint.setPathEffect(null);
            textPaint.setTextSize(l.getTextSize() * density);
            textPaint.setColor(l.getTextColor());
            boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.POS_RIGHT;
            textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            if (l.getLabel() != null) {
                canvas.drawText(l.getLabel(), right ? r.right : r.left, y - l.getYOffset() * density, textPaint);
            }
        }
        if (xAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(xAxis.getTextSize() * density);
            textPaint.setColor(xAxis.getTextColor());
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float y = bottom ? r.bottom + (xAxis.getYOffset() + xAxis.getTextSize()) * density : r.top - xAxis.getYOffset() * density;
            int step = xAxis.getLabelsToSkip() >= 0 ? xAxis.getLabelsToSkip() + 1 : 1;
            List<String> labels = data.getXVals();
            for (int i = 0; i < labels.size(); i += step) {
                float x = toPixelX(r, i);
                if (!Float.isNaN(x) && labels.get(i) != null) canvas.drawText(labels.get(i), x, y, textPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                linePaint.setColor(Color.GRAY);
                canvas.drawLine(r.left, bottom ? r.bottom : r.top, r.right, bottom ? r.bottom : r.top, linePaint);
            }
        }
    }

    protected abstract void drawData(Canvas canvas, RectF r);

    /** Draws the formatted value of an entry above the point (x, y). */
    protected void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setColor(set.getValueTextColor());
        canvas.drawText(set.formatValue(e.getVal()), x, y - 4f * density, textPaint);
    }

    @Override
    protected int indexAt(float x, float y) {
        RectF r = contentRect();
        if (x < r.left || x > r.right) return -1;
        int index = (int) (firstVisible() + (x - r.left) / slotWidth(r));
        return index < data.getXValCount() ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downLowestX = firstVisible();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (dragEnabled && (dragging || Math.abs(dx) > 8f * density)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lowestVisibleX = downLowestX - dx / slotWidth(contentRect());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    selectAt(event.getX(), event.getY());
                    performClick();
                }
                break;
        }
        return true;
    }
}
