// Stands in for MPAndroidChart 2.1 (not served by the registry): the points of a line chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    float circleSize = 8f;
    float lineWidth = 1f;
    boolean drawFilled;
    int fillColor = Color.rgb(140, 234, 255);
    int circleColor = Color.rgb(140, 234, 255);
    int circleColorHole = Color.WHITE;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleColorHole() {
        return circleColorHole;
    }
}
