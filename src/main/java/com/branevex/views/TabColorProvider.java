package com.branevex.views;

/**
 * Definition for a class that is able to provide colors for tabs in a {@link com.branevex.views.SlidingTabLayout}.
 */
public interface TabColorProvider {
    /**
     * @return the color that should be used when indicating the currently selected tab's position,
     * and the transition to {@param position}.
     */
    int colorForPosition(int position);

    /**
     * @return the color which should be used in between {@param position} and {@param position+1}.
     */
    int dividerColorForPosition(int position);
}
