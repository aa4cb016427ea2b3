/*
 * Gives live feedback on WithdrawalFragment's account-number confirmation field. It compares each
 * edit with the number typed in the first field and writes a coloured message on the shared
 * layout.
 */
package com.branevex.investment.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.R;

class AccountNumberTextWatcher implements TextWatcher {
    final WithdrawalFragment fragment;

    AccountNumberTextWatcher(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String accountNo = this.fragment.accountNumberEdit.getText().toString();
        // A full match, ignoring case, shows the green match message. A confirmation that is still
        // a prefix, e.g. "12" against "1234", leaves the current message unchanged. Anything else
        // shows the red mismatch message.
        if (accountNo.equalsIgnoreCase(s.toString())) {
            this.fragment.accountNumberLayout.setError(this.fragment.getString(R.string.msg_acc_match));
            com.branevex.utils.AppUtils.setErrorTextColor(this.fragment.accountNumberLayout, this.fragment.getResources().getColor(R.color.holo_green));
        } else if (!accountNo.startsWith(s.toString())) {
            this.fragment.accountNumberLayout.setError(this.fragment.getString(R.string.msg_acc_unmatch_info));
            com.branevex.utils.AppUtils.setErrorTextColor(this.fragment.accountNumberLayout, this.fragment.getResources().getColor(R.color.holo_red));
        }

    }

    public void afterTextChanged(Editable s) {
        // Clearing the watched field hides the message area, and any text turns it back on.
        if (s.length() == 0) {
            this.fragment.accountNumberLayout.setErrorEnabled(Boolean.FALSE);
        } else {
            this.fragment.accountNumberLayout.setErrorEnabled(Boolean.TRUE);
        }

    }
}
