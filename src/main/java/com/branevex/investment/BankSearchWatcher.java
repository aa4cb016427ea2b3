/*
 * Re-filters the bank picker after every edit of its search box by passing the whole current text
 * to filterBanks; the other two callbacks do nothing.
 */
package com.branevex.investment;

import android.text.Editable;
import android.text.TextWatcher;

class BankSearchWatcher implements TextWatcher {

    final BankPickerDialog dialog;

    BankSearchWatcher(BankPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.filterBanks(s.toString());
    }
}
