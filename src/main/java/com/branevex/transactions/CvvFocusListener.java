/*
 * Focus listener for a saved card's CVV field: gaining focus selects that card row through
 * SavedCardViewHolder.select, and losing focus does nothing.
 */
package com.branevex.transactions;

import android.view.View;

class CvvFocusListener implements View.OnFocusChangeListener {
    final SavedCardViewHolder holder;
    final CardListAdapter adapter;

    CvvFocusListener(SavedCardViewHolder holder, CardListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.select();
        }
    }
}
