// Stands in for MPAndroidChart 2.1 (not served by the registry): draws the slices, the hole with
// the centre text, the values and the slice labels of a PieChart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer {
    public static final float START_ANGLE = 270f;
    private static final float HOLE_RADIUS = 0.5f;

    protected final PieChart chart;
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas canvas) {
        PieData data = chart.getData();
        PieDataSet set = data.getDataSet();
        RectF box = chart.getCircleBox();
        float density = chart.getDensity();
        float sum = set.getYValueSum();
        if (sum <= 0) return;
        float radius = box.width() / 2f;
        float angle = START_ANGLE;
        float phase = animator.getPhaseY();
        int i = 0;
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getYVals()) {
            float sweep = Math.abs(e.getVal()) / sum * 360f * phase;
            RectF slice = new RectF(box);
            if (chart.isHighlighted(e.getXIndex())) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float shift = set.getSelectionShift() * density;
                slice.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            paint.setColor(set.getColor(i));
            float gap = Math.min(set.getSliceSpace(), sweep / 2f);
            canvas.drawArc(slice, angle + gap / 2f, sweep - gap, true, paint);
            angle += sweep;
            i++;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(box.centerX(), box.centerY(), radius * HOLE_RADIUS, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = radius * (1f + HOLE_RADIUS) / 2f;
        angle = START_ANGLE;
        for (Entry e : set.getYVals()) {
            float sweep = Math.abs(e.getVal()) / sum * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = box.centerX() + (float) Math.cos(mid) * labelRadius;
            float y = box.centerY() + (float) Math.sin(mid) * labelRadius;
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize() * density);
            if (set.isDrawValuesEnabled()) {
                float value = chart.isUsePercentValuesEnabled() ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
                canvas.drawText(set.formatValue(value), x, y, paint);
                y += paint.getTextSize();
            }
            if (chart.isDrawSliceTextEnabled() && e.getXIndex() < data.getXValCount()) {
                canvas.drawText(data.getXVals().get(e.getXIndex()), x, y, paint);
            }
            angle += sweep;
        }

        String center = chart.getCenterText();
        if (center.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(12f * density);
            String[] lines = center.split("\n");
            float y = box.centerY() - (lines.length - 1) * paint.getTextSize() / 2f;
            for (String line : lines) {
                canvas.drawText(line, box.centerX(), y, paint);
                y += paint.getTextSize();
            }
        }
    }
}
