/*
 * Callbacks for a scroll starting, its range changing, and it finishing.
 */
package com.branevex.summary;

public interface ScrollCallbacks {
    void onStarted();
    void onRangeChanged(int start, int end);
    void onFinished();
}
