// Stands in for MPAndroidChart 2.1 (not served by the registry): large values shortened, 12500 as "12.5k".
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class LargeValueFormatter implements ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("###.#");

    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return format.format(v) + SUFFIX[i];
    }
}
