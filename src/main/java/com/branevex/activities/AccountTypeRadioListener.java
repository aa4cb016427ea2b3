/*
 * Reconfigures the account editor form when the account type radio changes. It sets the activity's
 * accountType string, shows or hides the credit limit, debit card and inactive rows, and swaps the
 * hints on the number and balance fields. Each branch sets all three visibilities and both hints,
 * so the form depends only on the latest choice and not on the one before it.
 */
package com.branevex.activities;

import android.widget.RadioGroup;

import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import android.view.View;

class AccountTypeRadioListener implements RadioGroup.OnCheckedChangeListener
{
    final EditAccountActivity activity;



    // Switches the visible fields and hints to match the chosen account type
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        if (checkedId == ViewIds.rb_bank_account) {
            activity.creditLimitLayout.setVisibility(View.GONE);
            // accountType takes one of three literal strings: "bank", "debit-card" or
            // "credit-card". Code that reads it must match these exact spellings.
            activity.accountType = "bank";
            activity.inactiveRow.setVisibility(View.GONE);
            activity.debitCardLayout.setVisibility(View.VISIBLE);
            activity.accountNumberLayout.setHint(activity.getString(StringIds.account_number_label));
            activity.balanceLayout.setHint(activity.getString(StringIds.account_balance_label2));
        }
        else if (checkedId == ViewIds.rb_debit_card) {
            activity.creditLimitLayout.setVisibility(View.GONE);
            activity.accountType = "debit-card";
            activity.debitCardLayout.setVisibility(View.GONE);
            activity.inactiveRow.setVisibility(View.VISIBLE);
            activity.accountNumberLayout.setHint(activity.getString(StringIds.account_card_number_label));
            activity.balanceLayout.setHint(activity.getString(StringIds.account_balance_label2));
        }
        else {
            activity.creditLimitLayout.setVisibility(View.VISIBLE);
            activity.accountType = "credit-card";
            activity.debitCardLayout.setVisibility(View.GONE);
            activity.inactiveRow.setVisibility(View.VISIBLE);
            activity.accountNumberLayout.setHint(activity.getString(StringIds.account_card_number_label));
            // Only credit cards label the balance as an amount outstanding; the other two types
            // share account_balance_label2.
            activity.balanceLayout.setHint(activity.getString(StringIds.account_amount_outstanding_label));
        }
    }

    AccountTypeRadioListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
