/*
 * Row click handler for a saved card; it selects the row through SavedCardViewHolder.select, just
 * as focusing the CVV field does.
 */
package com.branevex.transactions;

import android.view.View;

class SavedCardClickListener implements View.OnClickListener {
    final SavedCardViewHolder holder;
    final CardListAdapter adapter;

    SavedCardClickListener(SavedCardViewHolder holder, CardListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.select();
    }
}
