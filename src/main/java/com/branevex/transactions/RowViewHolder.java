/*
 * Holds one row of TransactionListAdapter3 and attaches click behaviour by view type. Transaction
 * rows open the editor through TransactionClickListener2, and cash-forward rows open the dialog
 * through CashForwardClickListener.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branevex.db.model.UserTransaction;

class RowViewHolder extends RecyclerView.ViewHolder {

    final TransactionListAdapter3 adapter;

    public RowViewHolder(TransactionListAdapter3 adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;

        // Header rows and no-transaction rows get no listener, so taps on them do nothing.
        if (viewType == UserTransaction.VIEW_TYPE) {
            itemView.setOnClickListener(new TransactionClickListener2(this,adapter));
        } else if ( viewType == 244) {
            itemView.setOnClickListener(new CashForwardClickListener(this, adapter));
        }
    }
}
