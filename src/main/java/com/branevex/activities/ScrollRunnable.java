/*
 * Calls b on the accounts scroll view with 0 and the midpoint of the stored top and bottom; a top
 * of 300 and bottom of 380 give 340.
 */
package com.branevex.activities;

class ScrollRunnable implements Runnable {
    final ScrollToViewRunnable parent;
    final int top;
    final int bottom;

    ScrollRunnable(ScrollToViewRunnable parent, int top, int bottom) {
        this.parent = parent;
        this.top = top;
        this.bottom = bottom;
    }

    public void run() {
        this.parent.listener.activity.accountsScrollView.b(0, (this.top + this.bottom) / 2);
    }
}
