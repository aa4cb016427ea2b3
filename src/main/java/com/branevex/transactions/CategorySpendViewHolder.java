/*
 * Holds one category spend row and makes the whole row open that category's transactions, with the
 * category resolved by position when tapped.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CategorySpendViewHolder extends RecyclerView.ViewHolder {
    final CategorySpendAdapter adapter;

    public CategorySpendViewHolder(CategorySpendAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(new CategorySpendClickListener(this, adapter));
    }
}
