package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the bank list by the text typed in the search box.
 */
class SearchTextWatcher implements TextWatcher {
    final CreateAccountActivity activity;

    SearchTextWatcher(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.filterBanks(editable.toString());
        // The adapter holds its own copy, so the refilled list is handed over.
        activity.bankAdapter.setItems(activity.listItems);
    }
}
