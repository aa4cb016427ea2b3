/*
 * Comparator for user accounts that orders by bank name ascending, then by account name descending
 * within the same bank.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class BankNameDescComparator implements Comparator {
    final OldAllAccountDetailsActivity activity;

    BankNameDescComparator(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareAccounts((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareAccounts(UserAccount lhs, UserAccount rhs) {
        int diff = lhs.getBankName().compareTo(rhs.getBankName());
        if (diff == 0) {
            // The operands are swapped here, so accounts "A" and "B" at one bank sort as B before
            // A.
            diff = rhs.getName().compareTo(lhs.getName());
        }
        return diff;
    }
}
