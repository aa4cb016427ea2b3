/*
 * Holder for each row TransactionListAdapter2 creates. It keeps the adapter and attaches a
 * TransactionClickListener only when the row type is UserTransaction.VIEW_TYPE, so header and
 * placeholder rows ignore taps.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branevex.db.model.UserTransaction;

class ItemViewHolder extends RecyclerView.ViewHolder {
	final TransactionListAdapter2 adapter;

	public ItemViewHolder(final TransactionListAdapter2 adapter, View itemView, int viewType) {
		super(itemView);
		this.adapter = adapter;

		// Only transaction rows are clickable
		if(viewType == UserTransaction.VIEW_TYPE) {
			itemView.setOnClickListener(new TransactionClickListener(this,adapter));
		}
	}
}
