// Stands in for MPAndroidChart 2.1 (not served by the registry): turns a value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
