/*
 * When online, opens InvestmentActivity for an additional purchase into the bill's account. It
 * passes the bill total as the amount, plus fixed mode and operation-type strings; offline, it
 * shows the adapter's connection dialog instead. BillsAdapter attaches it to type 13 bills that
 * have no linked transactions.
 */
package com.branevex;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.investment.InvestmentActivity;

class InvestClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final BaseActivity activity;
    final UserBill bill;

    InvestClickListener(BillsAdapter adapter, BaseActivity activity, UserBill bill) {
        this.adapter = adapter;
        this.activity = activity;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent(adapter.activity, InvestmentActivity.class);
            intent.putExtra("AMOUNT", bill.getTotalAmount());
            intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
            intent.putExtra("INVESTMENT_PRODUCT_ACCOUNT_ID", bill.getUserBiller().getAccountId());
            // If productIds has no entry for the account id, the product id extra is null.
            intent.putExtra("INVESTMENT_PRODUCT_ID", adapter.productIds.get(bill.getUserBiller().getAccountId()));
            intent.putExtra("INVESTMENT_OPERATION_TYPE", "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE");
            adapter.activity.startActivity(intent);
        } else {
            adapter.showConnectionDialog();
        }
    }
}
