/*
 * Handles taps on the trend chart's bars. A tap on a bar whose label maps to a period makes that
 * period the fragment's selectedDate and re-renders the fragment. It then reports the bar's x
 * index and the period count to the fragment's period listener, if one is set.
 */
package com.branevex.fragments;

import com.branevex.utils.StringUtils;

import java.util.ArrayList;

class ChartSelectionListener implements com.github.mikephil.charting.listener.OnChartValueSelectedListener
{
    final TrendFragment fragment;
    final ArrayList entries;
    final com.github.mikephil.charting.data.BarDataSet set;

    ChartSelectionListener(TrendFragment trendfragment, ArrayList arraylist, com.github.mikephil.charting.data.BarDataSet dataSet)
    {
        fragment = trendfragment;
        entries = arraylist;
        set = dataSet;
    }

    @Override
    public void onNothingSelected()
    {
    }

    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry e, int i, com.github.mikephil.charting.highlight.Highlight h)
    {
        String label;
        // Cleared before the label check, so even a tap on a padding bar stops renderChart from
        // choosing its own highlight afterwards.
        fragment.autoSelect = false;
        label = fragment.labels.get(h.getXIndex());
        // padding bars have no period: keep the highlight on the last real bar
        if(!StringUtils.isNotEmpty(label) || !fragment.periodByLabel.containsKey(label))
        {
            // Highlights the top stack entry of the bar at lastPeriodIndex and leaves selectedDate
            // unchanged.
            fragment.chart.highlightValue(((com.github.mikephil.charting.data.BarEntry)entries.get(fragment.lastPeriodIndex)).getXIndex(), set.getStackSize()-1);
            return;
        }
        fragment.selectedDate = fragment.periodByLabel.get(label);
        // Re-renders the chart and the period details for the new selectedDate; renderChart skips
        // its own highlighting because autoSelect is now false.
        fragment.onDataLoaded();
        if(fragment.periodSelectionListener!= null){
        	fragment.periodSelectionListener.onPeriodSelected(h.getXIndex(), fragment.periods.size());
        }
       
    }
}
