/*
 * Orders UserAccount objects by bank name ascending, and within one bank by account name
 * descending, because the tie-break compares a2 against a1.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class BankNameComparator implements Comparator{
    final AllAccountDetailsActivity activity;


    BankNameComparator(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByBankName((UserAccount) lhs, (UserAccount)rhs);
    }

    public int compareByBankName(UserAccount a1, UserAccount a2){
        int val = a1.getBankName().compareTo(a2.getBankName());
        if (val == 0){
            // Example: two accounts at the same bank named "x" and "y" put "y" first.
            return a2.getName().compareTo(a1.getName());
        }
        return val;
    }
}
