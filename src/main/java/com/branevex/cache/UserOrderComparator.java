/*
 * Orders categories by ascending user-order weight; DataCache sorts each type's list with its
 * reverse, so the highest weight comes first.
 */
package com.branevex.cache;

import com.branevex.db.model.Category;

import java.util.Comparator;

class UserOrderComparator implements Comparator {

    final DataCache cache;

    UserOrderComparator(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object oLhs, Object oRhs) {
        Category lhs = (Category) oLhs;
        Category rhs = (Category) oRhs;
        return compareUserOrderPriority(lhs, rhs);

    }

    public int compareUserOrderPriority(Category lhs, Category rhs) {

        // Compares with < and > rather than subtraction, so equal weights give 0; weights 2 and 7
        // give -1, and 7 and 2 give 1.
        return lhs.getUserOrderPriorityWeight() < rhs.getUserOrderPriorityWeight() 
        		? -1 : ( lhs.getUserOrderPriorityWeight() > rhs.getUserOrderPriorityWeight() 
        				? 1 : 0);

    }

}
