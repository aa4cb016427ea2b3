/*
 * Handles a tap on a bank row. It reads the holder's current layout position, takes that item from
 * the adapter's list, and passes a non-null Bank to the adapter's context, cast to
 * CreateAccountActivity.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.activities.CreateAccountActivity;
import com.branevex.db.model.Bank;

class BankClickListener implements View.OnClickListener {

	final BankListAdapter adapter;
	final BankViewHolder holder;
	
	BankClickListener(BankListAdapter adapter, BankViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		Bank bank = (Bank) adapter.items.get(holder.getLayoutPosition());
		if (bank != null) {
			((CreateAccountActivity)adapter.context).selectBank(bank);
		}

	}

}
