/*
 * Ranks biller types by order with the higher order first; DataCache sorts with its reverse, which
 * gives ascending order.
 */
package com.branevex.cache;

import com.branevex.db.model.BillerType;

import java.util.Comparator;

class BillerTypeComparator implements Comparator {

    final DataCache cache;

    BillerTypeComparator(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object oLhs, Object oRhs) {
        BillerType lhs = (BillerType) oLhs;
        BillerType rhs = (BillerType) oRhs;
        return compareBillerTypeOrder(lhs, rhs);

    }

    public int compareBillerTypeOrder(BillerType lhs, BillerType rhs) {

        // Orders 1 and 3 return 1, which places 3 first; equal orders return 0.
        return lhs.getOrder() < rhs.getOrder() 
        		? 1 : ( lhs.getOrder() > rhs.getOrder() 
        				? -1 : 0);

    }

}
