/*
 * Orders user accounts by bank name ascending. Within one bank it orders by account name
 * descending, because the second comparison swaps its operands.
 */
package com.branevex.lending.dialogs;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class AccountComparator implements Comparator {
    final AccountSelectDialog fragment;

    AccountComparator(AccountSelectDialog accountSelectDialog) {
        this.fragment = accountSelectDialog;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareAccounts((UserAccount) obj, (UserAccount) obj2);
    }

    public int compareAccounts(UserAccount userAccount, UserAccount userAccount2) {
        // Example: two accounts at the same bank named A and B give compare(A, B) > 0, so B sorts
        // before A.
        int compareTo = userAccount.getBankName().compareTo(userAccount2.getBankName());
        if (compareTo == 0) {
            return userAccount2.getName().compareTo(userAccount.getName());
        }
        return compareTo;
    }
}
