/*
 * Handles clicks on an opened product row by starting InvestmentTransactionActivity from the
 * adapter's activity, with the account id under "ARG_PRODUCT_ACCOUNT_ID".
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.investment.InvestmentTransactionActivity;

class OpenTransactionClickListener implements View.OnClickListener {

    final InvestmentProductsAdapter adapter;
    final UserAccount account;

    OpenTransactionClickListener(InvestmentProductsAdapter adapter, UserAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, InvestmentTransactionActivity.class);
        intent.putExtra("ARG_PRODUCT_ACCOUNT_ID", account.getId());
        adapter.activity.startActivity(intent);
        // The visit is logged as a successful "transaction page" action after the screen starts,
        // and logging is skipped when the adapter has no listener.
        if (adapter.actionListener != null) {
            adapter.actionListener.logAction("transaction page", "Success");
        }
    }
}
