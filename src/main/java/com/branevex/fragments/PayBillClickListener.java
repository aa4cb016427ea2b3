/*
 * Starts payment for the selected bill when online, and otherwise shows the fragment's connection
 * dialog. Before launching, it tells the passcode manager to skip the host activity class and logs
 * a bill pay event with the biller name. It then starts the payment screen from the activity with
 * request code 20001, passing the bill id as a string.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.PaymentActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;

class PayBillClickListener implements View.OnClickListener {

  final UserBillHistoryFragment owner;

  PayBillClickListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (AppUtils.isNetworkConnected(owner.baseActivity)) {
      PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(
          owner.baseActivity.getClass().getName());

      Bundle bundle = new Bundle();
      bundle.putString("source", "Bill-History");
      bundle.putString("Mode", "WhizPay");
      bundle.putString("Biller", owner.selectedBill.getUserBiller().getBillerName());
      owner.baseActivity.logEvent("Bill Pay",bundle);

      Intent intent = new Intent(owner.getActivity(), PaymentActivity.class);
      intent.putExtra("bill_id", String.valueOf(owner.selectedBill.getId()));
      owner.getActivity().startActivityForResult(intent, 20001);
    } else {
      owner.showConnectionDialog();
    }
  }
}
