package com.branevex.utils;

/**
 * Called by ShakeDetector when the device is shaken.
 */
public interface ShakeListener {

    void onShake();
}
