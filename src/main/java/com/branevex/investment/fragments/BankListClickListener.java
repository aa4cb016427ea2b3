/*
 * Opens WithdrawalFragment's bank-account picker dialog each time the bank row it is set on is
 * tapped.
 */
package com.branevex.investment.fragments;

import android.view.View;

class BankListClickListener implements View.OnClickListener {
    final WithdrawalFragment fragment;

    BankListClickListener(WithdrawalFragment withdrawalFragment) {
        this.fragment = withdrawalFragment;
    }

    public void onClick(View view) {
        this.fragment.showAccountPicker();
    }
}
