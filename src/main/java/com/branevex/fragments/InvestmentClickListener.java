/*
 * Handles the pay button of type-13 billers. When online, it opens the investment screen set for
 * an additional purchase and passes the bill total as the amount; when offline, it shows the
 * fragment's connection dialog.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.UserBill;
import com.branevex.investment.InvestmentActivity;

class InvestmentClickListener implements View.OnClickListener {

  private final BillsSummaryFragment fragment ;
  private final UserBill bill ;

  InvestmentClickListener(BillsSummaryFragment fragment, UserBill bill) {
    this.fragment = fragment;
    this.bill = bill;
  }

  @Override
  public void onClick(View v) {
    if (AppUtils.isNetworkConnected(fragment.getActivity())) {
      Intent intent = new Intent(fragment.getActivity(),InvestmentActivity.class);
      intent.putExtra("AMOUNT",bill.getTotalAmount());
      intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
      intent.putExtra("INVESTMENT_PRODUCT_ACCOUNT_ID",bill.getUserBiller().getAccountId());
      // The product id is looked up in the fragment's accountProductIds map using the same account
      // id sent just above.
      intent.putExtra("INVESTMENT_PRODUCT_ID",fragment.accountProductIds.get(bill.getUserBiller().getAccountId()));
      intent.putExtra("INVESTMENT_OPERATION_TYPE","INVESTMENT_OPERATION_ADDITIONAL_PURCHASE");
      fragment.getActivity().startActivity(intent);
    } else {
      fragment.showConnectionDialog();
    }
  }

}
