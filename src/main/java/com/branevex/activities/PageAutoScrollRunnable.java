/*
 * Advances the products title pager one page every five seconds by re-posting itself on the given
 * handler. It stops at the last page, or as soon as the pager shows a page other than the one it
 * set.
 */
package com.branevex.activities;

import android.os.Handler;

class PageAutoScrollRunnable implements Runnable {
    final InvestmentProductsActivity activity;
    final int pageCount;
    final Handler handler;
    /**
     * The page this runnable last moved to. A mismatch with the pager means the user swiped, which
     * stops the auto-scroll.
     */
    int currentPage;

    PageAutoScrollRunnable(InvestmentProductsActivity activity, int pageCount, Handler handler) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.handler = handler;
        this.currentPage = 0;
    }

    @Override
    public void run() {
        int currentItem = activity.titleViewPager.getCurrentItem();
        if (this.currentPage == this.pageCount - 1 || this.currentPage != currentItem) {
            this.handler.removeCallbacks(this);
            return;
        }
        // For example, with 3 pages it moves from 0 to 1 to 2, then stops because 2 equals
        // pageCount - 1.
        this.currentPage++;
        this.handler.postDelayed(this, 5000);
        activity.titleViewPager.setCurrentItem(this.currentPage, true);
    }
}
