/*
 * Holds one bill row and wires the whole row to open that bill's history; the listener looks up
 * the bill by position when tapped.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;

import com.branevex.views.TwoLineListItem;

class BillViewHolder extends RecyclerView.ViewHolder {
    final BillsAdapter adapter;

    public BillViewHolder(BillsAdapter adapter, TwoLineListItem view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new BillHistoryClickListener(this, adapter));
    }
}
