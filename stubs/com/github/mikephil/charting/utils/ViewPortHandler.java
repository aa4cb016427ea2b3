// Stands in for MPAndroidChart 2.1 (not served by the registry): the area of the view the chart draws in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public void setChartDimens(float width, float height, float offset) {
        contentRect.set(offset, offset, width - offset, height - offset);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
