/*
 * Click handler for the account field: for any operation type except additional purchase or
 * new-purchase retry, it opens the bank picker while verification is pending and the account
 * chooser dialog otherwise.
 */
package com.branevex.investment.fragments;

import android.view.View;

class AccountChooserClickListener implements View.OnClickListener {
    final FragmentInvestmentAccountChooser chooser;

    AccountChooserClickListener(FragmentInvestmentAccountChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        // getOperationType must not be null, because equalsIgnoreCase is called on its result.
        if (!chooser.investmentActivity.getOperationType().equalsIgnoreCase("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE") && !chooser.investmentActivity.getOperationType().equalsIgnoreCase("INVESTMENT_OPERATION_NEW_PURCHASE_RETRY")) {
            if (chooser.investmentActivity.isVerificationPending())
                chooser.showBankPicker();
            else
                chooser.showAccountChooserDialog();
        }
    }
}
