/*
 * Sends the user from an investment-type bill row into the investment screen as an additional
 * purchase, prefilled with the bill's total and the product linked to the biller's account.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.UserBill;
import com.branevex.investment.InvestmentActivity;

class BillInvestClickListener implements View.OnClickListener {
    final BillsAdapter adapter;
    final BillViewHolder holder;

    BillInvestClickListener(BillsAdapter adapter, BillViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final UserBill bill = adapter.bills.get(holder.getLayoutPosition());
        boolean isNetworkConnected = AppUtils.isNetworkConnected(adapter.context);
        // A missing connection and a null bill both end in the same connection dialog instead of
        // the investment screen.
        if (!isNetworkConnected || bill == null) {
            adapter.showConnectionDialog();
        } else {
            Intent detailsIntent = new Intent(adapter.context, InvestmentActivity.class);

            detailsIntent.putExtra("AMOUNT", bill.getTotalAmount());
            detailsIntent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
            detailsIntent.putExtra("INVESTMENT_PRODUCT_ACCOUNT_ID", bill.getUserBiller().getAccountId());
            // The product id comes from the adapter's cached map keyed by the biller's account id;
            // an account absent from that map puts null in the extra.
            detailsIntent.putExtra("INVESTMENT_PRODUCT_ID", adapter.productIds.get(bill.getUserBiller().getAccountId()));
            detailsIntent.putExtra("INVESTMENT_OPERATION_TYPE", "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE");
            adapter.context.startActivity(detailsIntent);
        }
    }
}
