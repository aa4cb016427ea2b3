/*
 * Comparator that orders investment products by sequence number, smallest first, returning -1, 0
 * or 1 from explicit comparisons. Equal numbers give 0, so a stable sort keeps their current
 * order.
 */
package com.branevex.activities;

import com.branevex.db.model.InvestmentProduct;

import java.util.Comparator;

class SeqNoComparator implements Comparator {
    final OldAllAccountDetailsActivity activity;

    SeqNoComparator(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareProducts((InvestmentProduct) lhs, (InvestmentProduct) rhs);
    }

    public int compareProducts(InvestmentProduct lhs, InvestmentProduct rhs) {
        if (lhs.getSeqNo() > rhs.getSeqNo()) {
            return 1;
        }
        if (lhs.getSeqNo() < rhs.getSeqNo()) {
            return -1;
        }
        return 0;
    }
}
