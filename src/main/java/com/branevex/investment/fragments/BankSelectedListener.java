/*
 * Receives a bank chosen in the picker, stores it as the fragment's new bank and resets the form
 * for it: account and IFSC fields are cleared, the bank name is shown, the balance reads zero and
 * the picker closes.
 */
package com.branevex.investment.fragments;

import com.branevex.AppUtils;
import com.branevex.db.model.Bank;
import com.branevex.investment.BankPickListener;

class BankSelectedListener implements BankPickListener {

    final LinkAccountFragment fragment;

    BankSelectedListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBankSelected(Bank bank) {
        fragment.selectedBank = bank;
        fragment.accountNumberInput.setText("");
        fragment.accountNumberConfirmInput.setText("");
        fragment.ifscInput.setText("");
        fragment.bankNameText.setText(fragment.selectedBank.getName());
        fragment.balanceText.setText(AppUtils.getSecondaryNumberFormat().format(0L));
        fragment.bankPicker.dismiss();
    }
}
