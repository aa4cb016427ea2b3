/*
 * Starts InvestmentActivity in transact mode for an operation type, product id and account id
 * captured when the adapter binds a header row. The adapter's activity is both the Intent's
 * context and the activity that starts it.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.investment.InvestmentActivity;

class OperationClickListener2 implements View.OnClickListener {
    final InvestmentTxnAdapter adapter;
    final String productId;
    final String operationType;
    final String accountId;

    OperationClickListener2(InvestmentTxnAdapter invTxnAdapter,
                            String productId, String operationType, String accountId) {
        this.adapter = invTxnAdapter;
        this.productId = productId;
        this.operationType = operationType;
        this.accountId = accountId;
    }

    @Override
    public void onClick(final View view) {
        Intent investIntent = new Intent(adapter.activity, InvestmentActivity.class);
        // This listener always sets transact mode, whereas the adapter's openInvestmentScreen sets
        // it only for new-purchase retries.
        investIntent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
        investIntent.putExtra("INVESTMENT_PRODUCT_ID", productId);
        investIntent.putExtra("INVESTMENT_OPERATION_TYPE", operationType);
        investIntent.putExtra("INVESTMENT_PRODUCT_ACCOUNT_ID", accountId);
        adapter.activity.startActivity(investIntent);
    }
}
