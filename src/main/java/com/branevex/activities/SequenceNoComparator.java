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
     * Lowest investment product sequence number first. When either account has no investment
     * product, the pair compares equal, so such accounts have no fixed place.
     */
    public int compareBySeqNo(UserAccount a1, UserAccount a2){

        int val = 0;

        InvestmentProduct ip1 = a1.getInvestmentProduct();
        InvestmentProduct ip2 = a2.getInvestmentProduct();

        if (ip1 != null && ip2 != null){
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
