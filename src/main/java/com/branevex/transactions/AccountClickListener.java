/*
 * Handles a tap on an account row: it reads the holder's layout position at click time and passes
 * that account to the adapter's openInvestmentTransactions.
 */
package com.branevex.transactions;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final AccountViewHolder holder;

    AccountClickListener(AccountListAdapter adapter, AccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.openInvestmentTransactions(adapter.accounts.get(holder.getLayoutPosition()));
    }
}
