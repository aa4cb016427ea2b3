// Stands in for MPAndroidChart 2.1 (not served by the registry): a bar chart, one bar per x index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, RectF r) {
        BarDataSet set = data.getDataSetByIndex(0);
        float slot = slotWidth(r);
        float half = slot * (1f - set.getBarSpace()) / 2f;
        float zero = toPixelY(r, 0f);
        int i = 0;
        for (BarEntry e : set.getYVals()) {
            float x = toPixelX(r, e.getXIndex());
            if (!Float.isNaN(x)) {
                if (drawBarShadow) {
                    barPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x - half, r.top, x + half, r.bottom, barPaint);
                }
                boolean selected = highlight != null && highlight.getXIndex() == e.getXIndex();
                barPaint.setColor(selected ? set.getHighLightColor() : set.getColor(i));
                float top = toPixelY(r, e.getVal());
                canvas.drawRect(x - half, Math.min(top, zero), x + half, Math.max(top, zero), barPaint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, x, drawValueAboveBar ? top : top + 16f * density);
                }
            }
            i++;
        }
    }
}
