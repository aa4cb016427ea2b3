/*
 * Click listener that always hands the tapped row's account to adapter.openAccountTransactions. It
 * looks the account up in adapter.accounts at the holder's layout position when the click happens.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.UserAccount;

class AccountOpenListener implements View.OnClickListener{
    final AccountViewHolder holder;
    final AccountListAdapter adapter;

    AccountOpenListener(final AccountListAdapter adapter, AccountViewHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openAccountTransactions(adapter.accounts.get(holder.getLayoutPosition()));
    }
}
