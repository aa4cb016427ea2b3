/*
 * Forwards taps on a transaction row's views to the fragment's openTransaction, passing the split
 * transaction that was captured when the row was built.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.db.model.SplitTransaction;

class TransactionClickListener implements View.OnClickListener {
	
	private final SplitAccountTransactionsFragment fragment;
	
	private final SplitTransaction t;
	
	//Constructor
	TransactionClickListener(SplitAccountTransactionsFragment fragment, SplitTransaction t) {
		this.fragment = fragment;
		this.t = t;
	}

	@Override
	public void onClick(View v) {
		fragment.openTransaction(t);
	}
}
