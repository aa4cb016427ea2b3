package com.branevex.dialogs;

import android.os.Handler;

/**
 * Advances the tour pager one page every 5000 ms. It stops once the last page is reached, the user
 * moves the pager, or owner.isOpen is true.
 */
class AutoAdvanceRunnable implements Runnable {
  final Handler handler;
  final ProductTourDialogFragment owner;
  final int totalCount;
  int currentIndex;


  AutoAdvanceRunnable(ProductTourDialogFragment owner, int totalCount, Handler handler) {
    this.owner = owner;
    this.totalCount = totalCount;
    this.handler = handler;
    // Starting at 0 matches the pager's first page, so the first run is able to advance.
    currentIndex = 0;
  }

  public void run() {
    int currentItem = owner.pager.getCurrentItem();
    // advance only while the user has not moved the pager and it is not on the last page
    if (currentIndex != totalCount - 1
      && currentIndex == currentItem
      && !owner.isOpen) {
      currentIndex++;
      // Rescheduling before changing the page keeps the 5000 ms rhythm. Each run queues the next
      // one.
      handler.postDelayed(this, 5000);
      owner.pager.setCurrentItem(currentIndex, true);
    } else {
      handler.removeCallbacks(this);
    }
  }
}
