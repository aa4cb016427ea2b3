// Stands in for MPAndroidChart 2.1 (not served by the registry): a pie (ring) chart with centre text,
// drawn by its PieChartRenderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.renderer.PieChartRenderer;

public class PieChart extends Chart<PieData> {
    private String centerText = "";
    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private PieChartRenderer renderer;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        renderer = new PieChartRenderer(this, animator, viewPortHandler);
    }

    public void setRenderer(PieChartRenderer renderer) {
        this.renderer = renderer;
    }

    public void setCenterText(String text) {
        centerText = text != null ? text : "";
        invalidate();
    }

    public String getCenterText() {
        return centerText;
    }

    /** Values are then drawn as their percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return drawSliceText;
    }

    public boolean isHighlighted(int xIndex) {
        return highlight != null && highlight.getXIndex() == xIndex;
    }

    public float getDensity() {
        return density;
    }

    /** The square the pie is drawn in. */
    public RectF getCircleBox() {
        float pad = 10f * density;
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        return new RectF(left, top, left + size, top + size);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        renderer.drawData(canvas);
    }

    @Override
    protected int indexAt(float x, float y) {
        RectF box = getCircleBox();
        float dx = x - box.centerX(), dy = y - box.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > box.width() / 2f) return -1;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = (angle - PieChartRenderer.START_ANGLE + 720f) % 360f;
        float sum = data.getDataSet().getYValueSum();
        float at = 0f;
        for (Entry e : data.getDataSet().getYVals()) {
            at += Math.abs(e.getVal()) / sum * 360f;
            if (angle <= at) return e.getXIndex();
        }
        return -1;
    }
}
