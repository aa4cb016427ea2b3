/*
 * Scroll listener that resets the activity's accumulated attachment scroll offset to zero when the
 * horizontal position goes negative.
 */
package com.branevex.activities;

import com.branevex.views.ScrollChangeListener;

class HorizontalScrollListener implements ScrollChangeListener {
    final EditNeoTransactionActivity activity;

    HorizontalScrollListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollX < 0) {
            activity.reservedCount = 0;
        }
    }
}
