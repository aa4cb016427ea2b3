/*
 * Sorts UserAccount objects by bank name and breaks ties by account name in descending order. In
 * test mode, accounts of the bank whose id equals AppConfig.apiPrefix are placed first.
 */
package com.branevex.activities;

import com.branevex.config.AppConfig;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.Comparator;

class BankAccountComparator implements Comparator {

    final AccountSettingsActivity activity;

    BankAccountComparator(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAccounts((UserAccount) lhs, (UserAccount) rhs);
    }

    /**
     * Test mode applies only when apiPrefix is non-empty. There, equal non-null bank ids override
     * the name result with 0, an lhs id equal to the prefix gives -1, and an rhs id equal to it
     * gives 1. Two null ids keep the bank-name result. Example: names "Alpha" and "Beta" with the
     * rhs id equal to the prefix yield 1. Tied accounts compare rhs name to lhs name, so "B"
     * precedes "A".
     */
    public int compareAccounts(UserAccount lhs, UserAccount rhs) {
        int compare;
        if (AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix)) {
            compare = lhs.getBankName().compareTo(rhs.getBankName());
            String bankId = lhs.getBankId();
            String bankId1 = rhs.getBankId();
            if (((bankId != null) && (bankId1 != null) && bankId.equals(bankId1))) {
                compare = 0;
            } else if (AppConfig.apiPrefix.equals(bankId)) {
                compare = -1;
            } else if (AppConfig.apiPrefix.equals(bankId1)) {
                compare = 1;
            }
        } else {
            compare = lhs.getBankName().compareTo(rhs.getBankName());
        }

        //      At this stage we have a bank level comparison.
        //      If the banks are not the same return it

        //      Otherwise compare the account names
        return ((compare == 0) ? rhs.getName().compareTo(lhs.getName()) : compare);
    }

}
