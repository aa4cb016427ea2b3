// Stands in for MPAndroidChart 2.1 (not served by the registry): a line chart through the entries,
// with optional fill below the line and circles on the points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, RectF r) {
        LineDataSet set = data.getDataSetByIndex(0);
        Path line = new Path();
        float firstX = Float.NaN, lastX = Float.NaN;
        for (Entry e : set.getYVals()) {
            float x = toPixelX(r, e.getXIndex());
            if (Float.isNaN(x)) continue;
            float y = toPixelY(r, e.getVal());
            if (Float.isNaN(firstX)) {
                line.moveTo(x, y);
                firstX = x;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }
        if (Float.isNaN(firstX)) return;
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            float zero = toPixelY(r, 0f);
            fill.lineTo(lastX, zero);
            fill.lineTo(firstX, zero);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor(0));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getYVals()) {
            float x = toPixelX(r, e.getXIndex());
            if (Float.isNaN(x)) continue;
            float y = toPixelY(r, e.getVal());
            boolean selected = highlight != null && highlight.getXIndex() == e.getXIndex();
            paint.setColor(selected ? set.getHighLightColor() : set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleSize() / 2f * density, paint);
            paint.setColor(set.getCircleColorHole());
            canvas.drawCircle(x, y, set.getCircleSize() / 4f * density, paint);
            if (set.isDrawValuesEnabled()) drawValue(canvas, set, e, x, y);
        }
    }
}
