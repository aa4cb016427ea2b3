/*
 * Opens the transaction editor when a transaction row is tapped. It logs a "Touch Latest
 * Transactions" event, then starts EditNeoTransactionActivity for a result. The intent carries the
 * transaction id and the simple class name of the hosting context as its source.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.UserTransaction;

class TransactionClickListener2 implements View.OnClickListener {
    final RowViewHolder holder;
    final TransactionListAdapter3 adapter;

    TransactionClickListener2(RowViewHolder holder, TransactionListAdapter3 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Summary View");
        // The logged bundle always names "Summary View" as the source, while the intent's own
        // source extra carries the host class name.
        AppUtils.logBundleEvent(holder.adapter.context, "Touch Latest Transactions", bundle);
        Intent intent = new Intent(holder.adapter.context, EditNeoTransactionActivity.class);
        // The item at the current layout position must be a UserTransaction. RowViewHolder
        // attaches this listener only to rows of that view type.
        intent.putExtra("txnId", ((UserTransaction) holder.adapter.items.get(holder.getLayoutPosition())).getId());
        intent.putExtra("source", holder.adapter.context.getClass().getSimpleName());
        ((BaseActivity) holder.adapter.context).startActivityForResult(intent, 1002);
    }
}
