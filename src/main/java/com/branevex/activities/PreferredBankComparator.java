/*
 * Sorts UserAccount objects for the account settings screen. In test mode with a non-empty
 * AppConfig.apiPrefix, accounts whose bank id equals apiPrefix come first. Otherwise, and for
 * ties, accounts are ordered by bank name ascending, then by account name descending.
 */
package com.branevex.activities;

import com.branevex.config.AppConfig;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.Comparator;

class PreferredBankComparator implements Comparator{
    final AccountSettingsActivity activity;

    PreferredBankComparator(AccountSettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePreferredBank((UserAccount) lhs, (UserAccount) rhs);
    }

    public int comparePreferredBank(UserAccount a1, UserAccount a2){
        int val = 0;


        if (AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix) ){
            // Accounts of the preferred bank come first

            val = a1.getBankName().compareTo(a2.getBankName());

            String a1Bid = a1.getBankId();
            String a2Bid = a2.getBankId();




            // Two equal, non-null bank ids reset val to 0, so those accounts go to the name
            // tie-break even if their bank names differ.
            if (a1Bid != null && a2Bid != null && a1Bid.equals( a2Bid)){
                val = 0;
            } else if (AppConfig.apiPrefix.equals(a1Bid)){
                // Example: with apiPrefix "p", bank id "p" for a1 and "q" for a2, the method
                // returns -1 and a1 sorts first whatever the bank names are.
                return -1;
            } else if (AppConfig.apiPrefix.equals(a2Bid)){
                return 1;
            }
        }
        else {
            val = a1.getBankName().compareTo(a2.getBankName());
        }

        if (val == 0){
            return a2.getName().compareTo(a1.getName());
        }


        return val;
    }
}
