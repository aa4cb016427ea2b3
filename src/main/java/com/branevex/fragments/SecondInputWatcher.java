package com.branevex.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the second input into the SMS preview, which the OK button sends, and clears any shown
 * error.
 */
class SecondInputWatcher implements TextWatcher {

    final SmsBankingDialog dialog;

    SecondInputWatcher(SmsBankingDialog dialog) {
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
        dialog.smsTextSecond.setText(s.toString());
        dialog.hideErrorMessage();
    }
}
