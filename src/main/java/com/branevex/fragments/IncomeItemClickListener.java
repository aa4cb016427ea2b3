/*
 * Item-click handler for the income transactions list. It opens the transaction editor for the
 * tapped row, passing the transaction id as "txnId" and "IncomeTransactions" as "source".
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.UserTransaction;

class IncomeItemClickListener implements AdapterView.OnItemClickListener {
	
	final IncomeTransactionsFragment owner;
	
	IncomeItemClickListener(IncomeTransactionsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), EditNeoTransactionActivity.class);
        // position counts rows in the sectioned adapter, which also contains header rows, so the
        // lookup goes through headerAdapter rather than the inner transaction adapter.
        intent.putExtra("txnId", owner.headerAdapter.getItem(position).getId());
        intent.putExtra("source", "IncomeTransactions");
        owner.startActivity(intent);
	}	
}
