/*
 * Row click handler. At click time it reads the holder's current layout position, fetches that
 * account from the adapter's accounts list and passes it to openSplitTransactions.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.UserAccount;

class AccountItemClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final AccountViewHolder viewHolder;

    AccountItemClickListener(final AccountListAdapter a, final AccountViewHolder vh) {
        this.adapter = a;
        this.viewHolder = vh;
    }

    @Override
    public void onClick(View view) {
        adapter.openSplitTransactions(
                adapter.accounts.get(viewHolder.getLayoutPosition()));
    }
}
