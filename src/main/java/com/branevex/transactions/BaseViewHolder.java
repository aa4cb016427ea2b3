/*
 * Wraps one row view and keeps the owning adapter so row subclasses can reach its state.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BaseViewHolder extends RecyclerView.ViewHolder {
    final InvestmentProductsAdapter adapter;

    public BaseViewHolder(InvestmentProductsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
