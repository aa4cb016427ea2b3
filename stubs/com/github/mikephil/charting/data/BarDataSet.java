// Stands in for MPAndroidChart 2.1 (not served by the registry): the bars of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between bars, in percent of one bar slot. */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    /** Values per bar; every entry here holds one. */
    public int getStackSize() {
        return 1;
    }

    public float getBarSpace() {
        return barSpacePercent / 100f;
    }
}
