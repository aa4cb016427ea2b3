// Stands in for MPAndroidChart 2.1 (not served by the registry): the slices of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    float sliceSpace;
    float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    /** How far a selected slice moves out, in dp. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
