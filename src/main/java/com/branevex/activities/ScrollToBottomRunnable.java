/*
 * Runnable that scrolls the activity's scroll view fully to its bottom when run.
 */
package com.branevex.activities;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final EditNeoTransactionActivity activity;
    ScrollToBottomRunnable(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
