/*
 * Opens the biller-type selection dialog for one bill's biller when the device is online, or the
 * fragment's connection dialog when it is not; the fragment uses it as the pay button's handler
 * when WhizPay applies but no payment type has matched yet.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;

class BillerTypeClickListener implements View.OnClickListener {

  private final BillsSummaryFragment fragment ;
  private final UserBill bill ;

  BillerTypeClickListener(BillsSummaryFragment fragment, UserBill bill) {
    this.fragment = fragment;
    this.bill = bill;
  }

  @Override
  public void onClick(View v) {
    if (AppUtils.isNetworkConnected(fragment.getActivity())) {
      BillerTypeDialog dialog = new BillerTypeDialog();
      Bundle bundle = new Bundle();
      bundle.putString("action", "set_new_biller");
      if (fragment.getActivity() instanceof BaseActivity) {
        bundle.putString("source", ((BaseActivity) fragment.getActivity()).getScreenName());
      }
      // These ids reach the dialog as its arguments; BillerTypeUpdateReceiver later reads bill_id,
      // user_biller_id and biller_id, plus biller_type_id, from its broadcast.
      bundle.putInt("bill_id", bill.getId());
      bundle.putInt("user_biller_id", bill.getUserBiller().getId());
      bundle.putString("biller_id", bill.getUserBiller().getBillerId());
      dialog.setArguments(bundle);
      dialog.show(fragment.getActivity().getSupportFragmentManager(), "biller-type-select-dialog");
    } else {
      fragment.showConnectionDialog();
    }
  }

}
