/*
 * Base holder for every card-list row type, keeping the adapter that created it.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CardViewHolder extends RecyclerView.ViewHolder {

    final CardListAdapter adapter;

    public CardViewHolder(CardListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }

}
