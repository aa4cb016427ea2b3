/*
 * Comparator for the account details activity that orders UserAccount objects by the sequence
 * number of each account's investment product.
 */
package com.branevex.activities;

import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class SequenceNoComparator implements Comparator{
    final AllAccountDetailsActivity activity;


    SequenceNoComparator(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBySeqNo((UserAccount) lhs, (UserAccount) rhs);
    }

    /**
     * Lowest investment product sequence number first. Accounts with no investment
     * product come after all accounts that have one.
     */
    public int compareBySeqNo(UserAccount a1, UserAccount a2){

        int val = 0;

        InvestmentProduct ip1 = a1.getInvestmentProduct();
        InvestmentProduct ip2 = a2.getInvestmentProduct();

        if (ip1 == null || ip2 == null){
            // Only ip1 null gives 1 - 0 = 1, only ip2 null gives 0 - 1 = -1, and both null gives 1
            // - 1 = 0, so accounts without a product compare as equal among themselves.
            return (ip1 == null ? 1 : 0) - (ip2 == null ? 1 : 0);
        }

        if (ip1 != null && ip2 != null){
            // Equal sequence numbers skip both branches and reach return 0, so those accounts
            // compare as equal.
            if (ip1.getSeqNo() > ip2.getSeqNo()){
                return 1;
            }
            else if (ip1.getSeqNo() < ip2.getSeqNo()){
                return -1;
            }
        }


        return val;

    }
}
