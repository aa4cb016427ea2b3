// Stands in for MPAndroidChart 2.1 (not served by the registry): one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
