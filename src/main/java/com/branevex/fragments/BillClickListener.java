/*
 * Forwards a tap on a bill card to the fragment's current bill listener, when one is set, passing
 * the bill this listener was built for.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.db.model.UserBill;

class BillClickListener implements View.OnClickListener {

  private final BillsSummaryFragment fragment ;
  private final UserBill bill ;

  BillClickListener(BillsSummaryFragment fragment,UserBill bill) {
    this.fragment = fragment;
    this.bill = bill;
  }

  @Override
  public void onClick(View view) {
    if (fragment.billListener != null){
      fragment.billListener.onBillSelected(bill);
    }
  }

}
