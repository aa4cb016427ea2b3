/*
 * Runnable that the trend fragment posts to animate its chart's bars vertically over 1000 ms.
 */
package com.branevex.fragments;

class ChartAnimationTask implements Runnable
{
    final TrendFragment fragment;

    ChartAnimationTask(TrendFragment trendfragment)
    {
        fragment = trendfragment;
    }

    @Override
    public void run()
    {
        fragment.chart.animateY(1000);
    }
}
