// Stands in for MPAndroidChart 2.1 (not served by the registry): x labels plus one data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<String> xVals;
    protected final T dataSet;

    public ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public T getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }

    public int getDataSetCount() {
        return dataSet != null ? 1 : 0;
    }

    public int getYValCount() {
        return dataSet != null ? dataSet.getEntryCount() : 0;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        if (dataSet != null) dataSet.setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        if (dataSet != null) dataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        if (dataSet != null) dataSet.setValueTextColor(color);
    }

    public void setDrawValues(boolean enabled) {
        if (dataSet != null) dataSet.setDrawValues(enabled);
    }
}
