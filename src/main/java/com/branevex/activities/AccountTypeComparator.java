/*
 * Sorts user accounts for the add-transaction screen by bank name in ascending order, then by
 * account type in ascending order within the same bank.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class AccountTypeComparator implements Comparator {
    final AddNeoTransactionActivity activity;

    AccountTypeComparator(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAccounts((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareAccounts(UserAccount account1, UserAccount account2) {
        // A null bank name on either account throws NullPointerException here, so every account
        // passed in needs one.
        int result = account1.getBankName().compareTo(account2.getBankName());
        if (result == 0) {
            // Unlike the name-based comparators, this tie-break is ascending and keyed on type, so
            // accounts at one bank group by type.
            return account1.getType().compareTo(account2.getType());
        }
        return result;
    }
}
