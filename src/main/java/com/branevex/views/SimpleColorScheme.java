/*
 * Tab color provider that cycles through fixed indicator and divider arrays by position modulo
 * length; three colors and position 4 give index 1. Both arrays must be set and non-empty before
 * any lookup.
 */
package com.branevex.views;

class SimpleColorScheme implements TabColorProvider {
    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int colorForPosition(int position) {
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int dividerColorForPosition(int position) {
        return dividerColors[position % dividerColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }
}
