/*
 * Click listener that passes the tapped row's account to adapter.notifyAccountClicked. The account
 * comes from adapter.accounts at the holder's layout position at click time.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.UserAccount;

class AccountSelectListener implements View.OnClickListener{
    final AccountViewHolder holder;
    final AccountListAdapter adapter;

    AccountSelectListener(final AccountListAdapter adapter, AccountViewHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyAccountClicked(adapter.accounts.get(holder.getLayoutPosition()));
    }
}
