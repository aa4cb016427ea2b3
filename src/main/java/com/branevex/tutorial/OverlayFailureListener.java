/*
 * Notified by CircleOverlayView when its screen-sized bitmap cannot be allocated.
 */
package com.branevex.tutorial;

public interface OverlayFailureListener {
    public void onOverlayFailed();
}
