/*
 * Retry button handler that asks the history fragment to open the snapshot again.
 */
package com.branevex.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

  final UserBillHistoryFragment owner;

  RetryClickListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.openSnapshot();
  }
}
