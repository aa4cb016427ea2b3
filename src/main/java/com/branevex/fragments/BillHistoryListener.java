/*
 * Installed by BillsSummaryFragment as its bill listener: a selected bill opens the biller's
 * history screen, while a null selection does nothing.
 */
package com.branevex.fragments;

import android.content.Intent;

import com.branevex.AppUtils;
import com.branevex.activities.UserBillsHistoryActivity;
import com.branevex.db.model.UserBill;

class BillHistoryListener implements BillSelectionListener {

  private final BillsSummaryFragment fragment ;

  BillHistoryListener(BillsSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBillSelected(UserBill bill) {
    if (null != bill) {
      Intent intent = new Intent(fragment.getActivity(),UserBillsHistoryActivity.class);
      intent.putExtra("user_biller_id", bill.getUserBillerId());
      // The period label comes from the biller's bill cycle through AppUtils, falling back to
      // "month" when the bill has no biller.
      intent.putExtra("period_type", bill.getUserBiller() != null ? AppUtils.getCycleLabel(bill.getUserBiller().getBillCycle()) : "month");
      intent.putExtra("showBillerLabel",fragment.hasBusinessFilter);
      fragment.startActivity(intent);
    }
  }

}
