// Stands in for MPAndroidChart 2.1 (not served by the registry): entries plus how they are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> yVals;
    protected final String label;
    protected List<Integer> colors = new ArrayList<Integer>();
    protected boolean drawValues = true;
    protected ValueFormatter valueFormatter;
    protected float valueTextSize = 10f;
    protected int valueTextColor = Color.BLACK;
    protected int highLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<T>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return yVals;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public void setColor(int color) {
        colors = new ArrayList<Integer>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Colors repeat when there are fewer colors than entries. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public float getYMax() {
        float max = 0f;
        for (T e : yVals) max = Math.max(max, e.getVal());
        return max;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (T e : yVals) sum += Math.abs(e.getVal());
        return sum;
    }

    /** Formats with the set formatter, else with up to one decimal. */
    public String formatValue(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return new java.text.DecimalFormat("###,###,##0.#").format(value);
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
