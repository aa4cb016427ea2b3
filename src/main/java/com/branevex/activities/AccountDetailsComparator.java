/*
 * Sorts user accounts by bank name in ascending order. Accounts at the same bank are sorted by
 * account name in descending order, because the operands are swapped in the tie-break.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class AccountDetailsComparator implements Comparator {
    final AllAccountDetailsActivity activity;

    AccountDetailsComparator(AllAccountDetailsActivity allAccountDetailsActivity) {
        this.activity = allAccountDetailsActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Uses a raw Comparator with unchecked casts, so any element that is not a UserAccount
        // throws ClassCastException.
        return compareAccounts((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareAccounts(UserAccount account1, UserAccount account2) {
        int result = account1.getBankName().compareTo(account2.getBankName());
        if (result == 0) {
            // Example: two accounts at the same bank named "A" and "B" sort as B, then A.
            return account2.getName().compareTo(account1.getName());
        }
        return result;
    }
}
