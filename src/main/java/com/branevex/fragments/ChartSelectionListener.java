package com.branevex.fragments;

import com.branevex.utils.StringUtils;

import java.util.ArrayList;

/**
 * Handles bar taps, which are attached only outside the summary view. The first tap turns off
 * automatic selection for later renders.
 */
class ChartSelectionListener implements com.github.mikephil.charting.h.d
{
    final TrendFragment fragment;
    final ArrayList entries;
    final com.github.mikephil.charting.d.b set;

    ChartSelectionListener(TrendFragment trendfragment, ArrayList arraylist, com.github.mikephil.charting.d.b dataSet)
    {
        fragment = trendfragment;
        entries = arraylist;
        set = dataSet;
    }

    @Override
    public void a()
    {
    }

    @Override
    public void a(com.github.mikephil.charting.d.o e, int i, com.github.mikephil.charting.e.c h)
    {
        String label;
        fragment.autoSelect = false;
        label = fragment.labels.get(h.b());
        // padding bars have no period: keep the highlight on the last real bar
        if(!StringUtils.isNotEmpty(label) || !fragment.periodByLabel.containsKey(label))
        {
            fragment.chart.a(((com.github.mikephil.charting.d.c)entries.get(fragment.lastPeriodIndex)).f(), set.a()-1);
            return;
        }
        // Re-rendering through onDataLoaded refreshes the total, count and label shown for the new
        // period.
        fragment.selectedDate = fragment.periodByLabel.get(label);
        fragment.onDataLoaded();
        if(fragment.periodSelectionListener!= null){
        	fragment.periodSelectionListener.onPeriodSelected(i, fragment.periods.size());
        }
       
    }
}
