// Stands in for MPAndroidChart 2.1 (not served by the registry): the base chart view, holding data,
// selection, animation and the tap-to-select handling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected String description = "Description";
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected Highlight highlight;
    protected OnChartValueSelectedListener selectionListener;
    protected final Legend legend = new Legend();
    protected final ChartAnimator animator = new ChartAnimator(this);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Called after the data changed; the next draw reads it again. */
    public void notifyDataSetChanged() {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Marks the entry without telling the listener; an index out of range clears the mark. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        if (data == null || xIndex < 0 || dataSetIndex < 0 || xIndex >= data.getXValCount()
                || dataSetIndex >= data.getDataSetCount()) {
            highlight = null;
        } else {
            highlight = new Highlight(xIndex, dataSetIndex);
        }
        invalidate();
    }

    public void animateY(int durationMillis) {
        animator.animateY(durationMillis);
    }

    protected boolean hasData() {
        return data != null && data.getYValCount() > 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h, 15f * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    /** The x index under a tap at (x, y), or -1. */
    protected abstract int indexAt(float x, float y);

    /** Selects the entry at the tap and tells the listener; a tap on nothing clears the selection. */
    protected void selectAt(float x, float y) {
        int index = hasData() ? indexAt(x, y) : -1;
        Entry entry = null;
        if (index >= 0) {
            for (Entry e : data.getDataSetByIndex(0).getYVals()) {
                if (e.getXIndex() == index) entry = e;
            }
        }
        if (entry == null) {
            highlight = null;
            invalidate();
            if (selectionListener != null) selectionListener.onNothingSelected();
            return;
        }
        highlight = new Highlight(index, 0);
        invalidate();
        if (selectionListener != null) selectionListener.onValueSelected(entry, 0, highlight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectAt(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
