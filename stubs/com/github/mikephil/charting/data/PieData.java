// Stands in for MPAndroidChart 2.1 (not served by the registry): the data of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
