/*
 * Works out the balance edit field's top and bottom relative to the accounts scroll view, then
 * posts a ScrollRunnable with them to that view after 500 ms.
 */
package com.branevex.activities;

import android.view.View;

class ScrollToViewRunnable implements Runnable {
    final BalanceEditClickListener listener;

    ScrollToViewRunnable(BalanceEditClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        int relativeTop = 0;
        // sum the offsets of all parents up to the scroll view
        View balanceEditParent = (View) this.listener.balanceEdit.getParent();
        // The scroll view must be an ancestor of the field. Each parent's top is added, so parents
        // at 100 and 40 plus a field top of 20 give 160.
        while (!balanceEditParent.equals(this.listener.activity.accountsScrollView)) {
            relativeTop += balanceEditParent.getTop();
            balanceEditParent = (View) balanceEditParent.getParent();
        }
        int targetTop = relativeTop + this.listener.balanceEdit.getTop();
        this.listener.activity.accountsScrollView.postDelayed(new ScrollRunnable(this, targetTop, relativeTop + this.listener.balanceEdit.getBottom()), 500);
    }
}
