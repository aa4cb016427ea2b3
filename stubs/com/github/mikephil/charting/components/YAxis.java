// Stands in for MPAndroidChart 2.1 (not served by the registry): a y axis, its labels and limit lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    private final List<LimitLine> limitLines = new ArrayList<LimitLine>();
    private ValueFormatter valueFormatter;
    private boolean startAtZero = true;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value));
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }
}
