/*
 * Tapping the bill summary header logs a "Bills" event with source "Summary", then opens the full
 * bill details screen. The host activity must be a BaseActivity, or the cast fails.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.UserBillDetailsActivity;

class SummaryBillsClickListener implements View.OnClickListener {

  final UserBillSummaryFragment owner;

  SummaryBillsClickListener(UserBillSummaryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final Bundle                   bundle = new Bundle();
    bundle.putString("source", "Summary");
    ((BaseActivity) owner.getActivity()).logEvent("Bills", bundle);
    Intent intent = new Intent(owner.getActivity(),
      UserBillDetailsActivity.class);
    owner.startActivity(intent);
  }
}
