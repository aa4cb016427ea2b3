/*
 * Opens EditNeoTransactionActivity for a tapped transaction row. It passes the transaction id and
 * the simple class name of the adapter's context as extras. The touch event is logged first, even
 * when the position check below then skips the launch.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.UserTransaction;

class TransactionClickListener implements View.OnClickListener {
	final ItemViewHolder holder;
	final TransactionListAdapter2 adapter;

	TransactionClickListener(ItemViewHolder holder, TransactionListAdapter2 adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Bundle params = new Bundle();
		params.putString("source","Summary View");

		AppUtils.logBundleEvent(holder.adapter.context, "Touch Latest Transactions", params);

		// A layout position can fall outside the list, for example -1 while the row is still being
		// laid out. The item at that position is cast to UserTransaction, because this listener is
		// attached only to transaction rows.
		if(holder.getLayoutPosition() >= 0 && holder.getLayoutPosition() < holder.adapter.viewTypes.size()) {
			Intent txnViewEdit = new Intent(holder.adapter.context, EditNeoTransactionActivity.class);
			txnViewEdit.putExtra("txnId", ((UserTransaction) holder.adapter.viewTypes.get(holder.getLayoutPosition())).getId());
			txnViewEdit.putExtra("source", holder.adapter.context.getClass().getSimpleName());
			holder.adapter.context.startActivity(txnViewEdit);
		}
	}
}
