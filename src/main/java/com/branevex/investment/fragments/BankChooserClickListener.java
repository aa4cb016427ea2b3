/*
 * Opens a bank selection UI when the bank row is tapped: the bank picker while a new bank is being
 * added, otherwise the list of linked accounts.
 */
package com.branevex.investment.fragments;

import android.view.View;

class BankChooserClickListener implements View.OnClickListener {

    final LinkAccountFragment fragment;

    BankChooserClickListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For additional purchases and purchase retries the tap does nothing, so the bank shown
        // cannot be changed.
        if (!fragment.investmentActivity.getOperationType().equalsIgnoreCase("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE") &&
                !fragment.investmentActivity.getOperationType().equalsIgnoreCase("INVESTMENT_OPERATION_NEW_PURCHASE_RETRY")) {
            if (fragment.investmentActivity.isVerificationPending()) {
                fragment.showBankPicker();
            } else {
                fragment.showLinkedAccountChooser();
            }
        }
    }
}
