package com.branevex.views;

/**
 * Told whether a nested scroll view is at its top.
 */
public interface NestedTopListener {

    void onTopReached(boolean atTop);
}
