/*
 * Gives live feedback on the confirm account number field by comparing its text with the first
 * account number field, showing a green or red message in the layout's error slot. onTextChanged
 * sets the message and colour, then afterTextChanged turns the error slot on, or off when the
 * confirm field is empty.
 */
package com.branevex.investment.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.resources.Colors;
import com.branevex.resources.StringIds;
import com.branevex.utils.AppUtils;

class AccountNumberWatcher implements TextWatcher {
    final LinkAccountFragment fragment;

    AccountNumberWatcher(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String accnum = fragment.accountNumberInput.getText().toString();
        // Case is ignored here. A typed prefix of the account number, e.g. "1234" against
        // "123456", matches neither branch and leaves the previous message in place.
        if (accnum.equalsIgnoreCase(s.toString())) {
            fragment.accountNumberLayout.setError(fragment.investmentActivity.getString(StringIds.msg_acc_match));
            AppUtils.setErrorTextColor(fragment.accountNumberLayout, fragment.getResources().getColor(Colors.holo_green));
        } else if (!accnum.startsWith(s.toString())) {
            fragment.accountNumberLayout.setError(fragment.investmentActivity.getString(StringIds.msg_acc_unmatch_info));
            AppUtils.setErrorTextColor(fragment.accountNumberLayout, fragment.getResources().getColor(Colors.holo_red));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            fragment.accountNumberLayout.setErrorEnabled(false);
        } else {
            fragment.accountNumberLayout.setErrorEnabled(true);
        }
    }
}
