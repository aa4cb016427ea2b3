/*
 * Tapping the bills header first logs a "Bills" event with source "Summary" through the host
 * BaseActivity, then opens the bill details screen with no extras.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.UserBillDetailsActivity;

class BillTitleClickListener implements View.OnClickListener {

  private final BillsSummaryFragment fragment ;

  BillTitleClickListener(BillsSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("source","Summary");
    ((BaseActivity)fragment.getActivity()).logEvent("Bills",bundle);
    Intent intent = new Intent(fragment.getActivity(),UserBillDetailsActivity.class);
    fragment.startActivity(intent);
  }

}
