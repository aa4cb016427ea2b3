/*
 * Lets the user pick a biller type for the selected bill when online: it opens the biller type
 * dialog with the bill, user biller and biller ids. When offline it shows the connection dialog
 * instead.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class SetBillerTypeClickListener implements View.OnClickListener {

  final UserBillHistoryFragment owner;

  SetBillerTypeClickListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (AppUtils.isNetworkConnected(owner.baseActivity)) {
      BillerTypeDialog billerTypeDialog = new BillerTypeDialog();
      Bundle bundle = new Bundle();
      bundle.putString("action", "set_new_biller");
      bundle.putString("source",
        owner.baseActivity.getScreenName());
      bundle.putInt("bill_id", owner.selectedBill.getId());
      bundle.putInt("user_biller_id", owner.selectedBill
        .getUserBiller().getId());
      bundle.putString("biller_id", owner.selectedBill
        .getUserBiller().getBillerId());
      billerTypeDialog.setArguments(bundle);
      billerTypeDialog.show(owner.baseActivity.getSupportFragmentManager(),
        "biller-type-select-dialog");
      // Remembered so that HistoryBillerTypeReceiver knows which bill to update and pay once the
      // chosen type is broadcast.
      owner.lastBill = owner.selectedBill;
    } else {
      owner.showConnectionDialog();
    }
  }
}
