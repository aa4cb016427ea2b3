/*
 * Account-row RecyclerView holder that only keeps a reference to its adapter. Its toString adds a
 * fixed suffix to the default description.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AccountViewHolder extends RecyclerView.ViewHolder {
    final AccountListAdapter adapter;

    public AccountViewHolder(final AccountListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString() + " '" + " Test";
    }
}
