/*
 * Opens the investment screen for an additional purchase against the history fragment's selected
 * bill when the device is online, and otherwise shows the fragment's connection dialog. The extras
 * carry the bill total, the account id of the bill's biller and the fragment's product id, so
 * selectedBill must be set before any click.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.investment.InvestmentActivity;

class AddInvestmentClickListener implements View.OnClickListener {

  final UserBillHistoryFragment owner;

  AddInvestmentClickListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (AppUtils.isNetworkConnected(owner.baseActivity)) {
      Intent intent = new Intent(owner.baseActivity,
        InvestmentActivity.class);
      intent.putExtra("AMOUNT",
        owner.selectedBill.getTotalAmount());
      intent.putExtra("INVESTMENT_MODE",
        "INVESTMENT_MODE_TRANSACT");
      intent.putExtra("INVESTMENT_PRODUCT_ACCOUNT_ID",
        owner.selectedBill.getUserBiller()
          .getAccountId());
      intent.putExtra("INVESTMENT_PRODUCT_ID", owner.productId);
      intent.putExtra(
        "INVESTMENT_OPERATION_TYPE",
        "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE");
      owner.baseActivity.startActivity(intent);
    } else {
      owner.showConnectionDialog();
    }
  }
}
