/*
 * The summary fragment's see-all button logs a "Bills" event with source "Summary See All", then
 * opens the bill details screen. The cast requires the host activity to be a BaseActivity.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.UserBillDetailsActivity;

class SummarySeeAllClickListener implements View.OnClickListener {

  final UserBillSummaryFragment owner;

  SummarySeeAllClickListener(UserBillSummaryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    final Bundle                   bundle = new Bundle();
    bundle.putString("source", "Summary See All");
    ((BaseActivity) owner.getActivity()).logEvent("Bills", bundle);
    Intent intent = new Intent(owner.getActivity(),
      UserBillDetailsActivity.class);
    owner.startActivity(intent);
  }
}
