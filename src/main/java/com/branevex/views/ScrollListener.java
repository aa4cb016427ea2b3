package com.branevex.views;

/**
 * Told whether a scroll view is at its top.
 */
public interface ScrollListener {

    void onTopReached(boolean atTop);
}
