/*
 * Comparator over user accounts that sorts by bank name ascending and, for equal bank names, by
 * account name descending.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class BankThenNameComparator2 implements Comparator {
    final OldAllAccountDetailsActivity activity;

    BankThenNameComparator2(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareAccounts((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareAccounts(UserAccount lhs, UserAccount rhs) {
        int diff = lhs.getBankName().compareTo(rhs.getBankName());
        if (diff == 0) {
            // The name comparison runs rhs against lhs, which reverses the order; a null bank or
            // account name throws NullPointerException.
            diff = rhs.getName().compareTo(lhs.getName());
        }
        return diff;
    }
}
