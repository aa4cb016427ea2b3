package com.branevex.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the first input into the SMS preview, which the OK button sends, and clears any shown
 * error.
 */
class FirstInputWatcher implements TextWatcher {

    final SmsBankingDialog dialog;

    FirstInputWatcher(SmsBankingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.smsTextFirst.setText(s.toString());
        dialog.hideErrorMessage();
    }
}
