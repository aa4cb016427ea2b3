/*
 * Opens the mark-as-paid dialog for the history fragment's selected bill and passes the bill id
 * and the current screen name as its source. selectedBill must be set before a click.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

class MarkAsPaidClickListener implements View.OnClickListener {

  final UserBillHistoryFragment owner;

  MarkAsPaidClickListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    BillPaidMarkerDialog markerDialog = new BillPaidMarkerDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("bill_id", owner.selectedBill.getId());
    bundle.putString("source", owner.baseActivity.getScreenName());
    markerDialog.setArguments(bundle);
    markerDialog.show(owner.baseActivity.getSupportFragmentManager(),
      "mark-as-paid-dialog");
  }
}
