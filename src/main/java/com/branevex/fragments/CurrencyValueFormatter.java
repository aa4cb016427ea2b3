/*
 * Formats bar values on the trend chart with the app's secondary number format, the same format
 * used for the selected-period total.
 */
package com.branevex.fragments;

import com.branevex.AppUtils;

class CurrencyValueFormatter implements com.github.mikephil.charting.utils.ValueFormatter
{
    final TrendFragment fragment;

    CurrencyValueFormatter(TrendFragment trendfragment)
    {
        fragment = trendfragment;
    }

    @Override
    public String getFormattedValue(float value)
    {
        return AppUtils.getSecondaryNumberFormat().format(value);
    }
}
