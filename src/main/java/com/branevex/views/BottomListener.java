package com.branevex.views;

/**
 * Told whether a scroll view has reached its bottom (within its threshold).
 */
public interface BottomListener {

    void onBottomReached(boolean scrollEnd);
}
