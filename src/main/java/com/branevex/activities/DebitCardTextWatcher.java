package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;

/**
 * Closes the keyboard once the four debit card digits are typed.
 */
class DebitCardTextWatcher implements TextWatcher {
    final CreateAccountActivity activity;

    DebitCardTextWatcher(CreateAccountActivity activity) {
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
        if (editable.length() == 4) {
            AppUtils.hideKeyboard(activity.context, activity.debitCardInput.getWindowToken());
        }
    }
}
