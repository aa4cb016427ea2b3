/*
 * Handles a tap on a reimbursable transaction row. It tints the row with the primary background
 * colour and opens EditNeoTransactionActivity for the transaction at the adapter position captured
 * at bind time, marking the source as Reimbursements.
 */
package com.branevex;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.resources.Colors;

class ReimbursableClickListener implements View.OnClickListener {
    final ReimbursableAdapter adapter;
    final int position;

    ReimbursableClickListener(final ReimbursableAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        view.setBackgroundColor(adapter.context.getResources().getColor(Colors.branevex_primary_background));
        Intent intent = new Intent(adapter.context, EditNeoTransactionActivity.class);
        intent.putExtra("txnId", adapter.getTransaction(position).getId());
        intent.putExtra("source", "Reimbursements");
        adapter.context.startActivity(intent);
    }
}
