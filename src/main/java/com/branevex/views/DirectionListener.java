package com.branevex.views;

/**
 * Told the scroll direction when it changes; true when the content moves toward the top.
 */
public interface DirectionListener {

    void onDirectionChanged(boolean scrollingDown);
}
