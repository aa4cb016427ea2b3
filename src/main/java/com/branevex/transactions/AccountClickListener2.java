/*
 * Routes a tap on an account row two ways. If the adapter's balancesHidden flag is false, the
 * account goes to adapter.openAccountTransactions. Otherwise it goes to onAccountSelected on the
 * adapter's listener.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.UserAccount;

class AccountClickListener2 implements View.OnClickListener{
    final AccountListAdapter adapter;
    final AccountViewHolder holder;

    AccountClickListener2(final AccountListAdapter adapter, AccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(!adapter.balancesHidden) {
            // The account is read from adapter.accounts at the holder's layout position at tap
            // time, so it matches where the row is drawn now, not where it was first bound.
            adapter.openAccountTransactions(adapter.accounts.get(holder.getLayoutPosition()));
        }else{
            adapter.listener.onAccountSelected(adapter.accounts.get(holder.getLayoutPosition()));
        }
    }
}
