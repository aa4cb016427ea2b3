package com.branevex.transactions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the card name and CVV fields of the new card form. Typing there clears any saved-card
 * selection, as the card number watcher and the expiry picker do.
 */
class DisplayCountBatchTask implements TextWatcher {
    final NewCardViewHolder holder;
    final CardListAdapter adapter;

    DisplayCountBatchTask(NewCardViewHolder holder, CardListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.resetSelection();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
