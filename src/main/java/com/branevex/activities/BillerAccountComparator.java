/*
 * Sorts user accounts for the add-biller screen by bank name in ascending order, then by account
 * name in descending order within one bank. The logic matches AccountDetailsComparator.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class BillerAccountComparator implements Comparator {
    final AddUserBillerActivity activity;

    BillerAccountComparator(AddUserBillerActivity addUserBillerActivity) {
        this.activity = addUserBillerActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator with unchecked casts; any element that is not a UserAccount throws
        // ClassCastException.
        return compareAccounts((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareAccounts(UserAccount account1, UserAccount account2) {
        int result = account1.getBankName().compareTo(account2.getBankName());
        if (result == 0) {
            // The operands are reversed to give the descending tie-break, so "B" sorts before "A"
            // at the same bank.
            return account2.getName().compareTo(account1.getName());
        }
        return result;
    }
}
