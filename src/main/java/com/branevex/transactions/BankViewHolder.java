/*
 * Holds one bank-list row view plus a reference to the adapter that created it.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BankViewHolder extends RecyclerView.ViewHolder {
	
	final BankListAdapter adapter;

	public BankViewHolder(BankListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

}
