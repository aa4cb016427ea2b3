/*
 * Feeds transaction rows to a RecyclerView. Each row is inflated from a layout and wrapped in a
 * TransactionViewHolder, which fills it from the TransactionItem at the bound position. The list
 * starts empty. setItems swaps in the caller's list without notifying the RecyclerView, so a
 * notify call has to follow it.
 */
package com.branevex.lending.loanstatus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<TransactionItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TransactionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    public void setItems(List<TransactionItem> items) {
        this.items = items;
    }

    public TransactionViewHolder newHolder(ViewGroup parent, int viewType) {
        // Created lazily from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot false lets RecyclerView add the view itself, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.lend_item_loan_transaction_layout, parent, false);
        return new TransactionViewHolder(this, view);
    }

    public void bindHolder(TransactionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
