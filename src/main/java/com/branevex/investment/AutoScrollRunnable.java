/*
 * Advances the activity's ViewPager by one page every five seconds, reposting itself on the given
 * Handler until it stops.
 */
package com.branevex.investment;

import android.os.Handler;

class AutoScrollRunnable implements Runnable {

    final InvestmentActivity activity;
    final Handler handler;
    final int count;
    int index = 0;

    AutoScrollRunnable(InvestmentActivity activity, int count, Handler handler) {
        this.activity = activity;
        this.count = count;
        this.handler = handler;
    }

    @Override
    public void run() {
        int m = activity.viewPager.getCurrentItem();
        // Stops at the last page (count 3 stops once index is 2), when the user has swiped away
        // from the page last shown, or when autoScrollStopped is set.
        if ((index == count - 1) || index != m || activity.autoScrollStopped) {
            handler.removeCallbacks(this);
        } else {
            index = index + 1;
            handler.postDelayed(this, 5000);
            activity.viewPager.setCurrentItem(index, true);
        }
    }
}
