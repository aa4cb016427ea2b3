/*
 * Handles a pick in the linked-account chooser by filling the fragment's balance, bank label,
 * account number, confirm and IFSC fields from the chosen account, then recording its row.
 * Investor details held by the activity may then override the account number and IFSC, using the
 * same rules as the first prefill in the fragment.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

import com.branevex.AppUtils;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.Locale;

class AccountSelectListener implements DialogInterface.OnClickListener {


    final LinkAccountFragment fragment;

    AccountSelectListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // i is the row position in the chooser, which is backed by this same adapter, so it
        // indexes the adapter directly.
        UserAccount selectedAccount = fragment.accountAdapter.getItem(i);
        double balance = selectedAccount.getBankBalanceAsOfNow();
        fragment.balanceText.setText(AppUtils.getSecondaryNumberFormat().format(balance));
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(selectedAccount.getNickname())) {
            builder.append(selectedAccount.getNickname());
        } else {
            builder.append(selectedAccount.getBankName());
        }
        // The label is the nickname, or the bank name when there is no nickname, followed by the
        // display id in brackets, e.g. "Salary (xxxx1234)".
        builder.append(" (").append(selectedAccount.getDisplayAccountId()).append(")");
        fragment.bankNameText.setText(builder.toString());
        String fullAC = selectedAccount.getFullAccountId();
        // An empty or missing full id becomes an empty string before it fills both account fields.
        if (StringUtils.isEmpty(fullAC)) {
            fullAC = "";
        }
        fragment.accountNumberInput.setText(fullAC);
        fragment.accountNumberConfirmInput.setText(fullAC);
        fragment.ifscInput.setText(selectedAccount.getBankIfscCode());
        // Same rule as the first prefill: the activity's account number replaces the stored one
        // only if it ends with the display id after its last "x". Any exception keeps the values
        // already set.
        if (StringUtils.isNotEmpty(fragment.investmentActivity.getInvestorDetails().getBankAccNo())) {
            try {
                String displayedId = selectedAccount.getDisplayAccountId();
                int index = displayedId.lastIndexOf("x");
                String subId = displayedId.substring(index + 1);
                if (fragment.investmentActivity.getInvestorDetails().getBankAccNo().endsWith(subId)) {
                    fragment.accountNumberInput.setText(fragment.investmentActivity.getInvestorDetails().getBankAccNo());
                    fragment.accountNumberConfirmInput.setText(fragment.investmentActivity.getInvestorDetails().getBankAccNo());
                }
            } catch (Exception e) {
            }
        }
        if (StringUtils.isNotEmpty(fragment.investmentActivity.getInvestorDetails().getBankIfsc()))
            fragment.ifscInput.setText(fragment.investmentActivity.getInvestorDetails().getBankIfsc().toUpperCase(Locale.getDefault()));
        // Later steps, such as the IFSC search and the flagged-bank check, read the linked account
        // at this index.
        fragment.selectedIndex = i;
    }
}
