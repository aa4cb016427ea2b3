package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;

/**
 * Watches the phone number field of the PAN form and hides the keyboard once a full number (10
 * digits, or 13 characters with the +91 prefix) has been typed.
 */
class PhoneNumberTextWatcher implements TextWatcher {

    final InvestmentProductsActivity activity;

    PhoneNumberTextWatcher(InvestmentProductsActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void afterTextChanged(Editable s) {
        if (s.length() == 10 || (s.length() == 13 && s.toString().startsWith("+91"))) {
            AppUtils.hideKeyboardFor(this.activity.phoneNumberEdit, this.activity);
        }
    }
}
