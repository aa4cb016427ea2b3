package com.branevex.views;

/**
 * Told the scroll direction of a nested scroll view when it changes.
 */
public interface NestedDirectionListener {

    void onScrollDirectionChanged(boolean up);
}
