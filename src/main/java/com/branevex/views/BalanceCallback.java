package com.branevex.views;

/**
 * Told whether a nested scroll view has reached its bottom, where more can be loaded.
 */
public interface BalanceCallback {

    void onRefresh(boolean show);
}
