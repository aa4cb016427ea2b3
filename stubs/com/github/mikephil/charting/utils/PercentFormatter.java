// Stands in for MPAndroidChart 2.1 (not served by the registry): a value as "12.5 %".
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
