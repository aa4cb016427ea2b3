/*
 * Orders UserAccount objects by bank name ascending; accounts at the same bank are ordered by
 * account name descending.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class BankThenNameComparator implements Comparator{
    final AllAccountDetailsActivity activity;

    BankThenNameComparator(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByBankThenName((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareByBankThenName(UserAccount a1, UserAccount a2){
        int val = a1.getBankName().compareTo(a2.getBankName());
        if (val == 0){
            // The tie-break compares a2 against a1, so names "x" and "y" at one bank sort "y"
            // before "x".
            return a2.getName().compareTo(a1.getName());
        }


        return val;
    }
}
