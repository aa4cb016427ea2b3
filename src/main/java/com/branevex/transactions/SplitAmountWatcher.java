/*
 * Text watcher for one unequal-split amount field that writes the typed value into the matching
 * member and marks the adapter changed when the value differs. Position -1 selects the payer, and
 * any other position indexes the non-payer member list, matching the index getView passes in.
 */
package com.branevex.transactions;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.db.model.SplitGroupMember;

class SplitAmountWatcher implements TextWatcher {
    final SplitContactsAdapter adapter;
    final int position;

    SplitAmountWatcher(SplitContactsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SplitGroupMember member = null;
        if (position == -1) {
            member = adapter.payer;
        } else {
            member = adapter.members.get(position);
        }
        try {
            // Characters other than digits and dots are stripped first, so "1,250.50" parses as
            // 1250.5, while empty text or "1.2.3" throws and drops into the catch, which stores 0.
            double amount = Double.parseDouble(charSequence.toString().replaceAll("[^0-9\\.]", ""));
            if (amount != member.getSplitAmount())
                adapter.hasChanges = true;
            member.setSplitAmount(amount);
        } catch (NumberFormatException e) {
            if (member.getSplitAmount() != 0)
                adapter.hasChanges = true;
            member.setSplitAmount(0);
        }
        adapter.updateSplitTotals();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
