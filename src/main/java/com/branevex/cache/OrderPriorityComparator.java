/*
 * Orders categories by ascending order-priority weight; DataCache sorts bucket lists with its
 * reverse, so the highest weight comes first.
 */
package com.branevex.cache;

import com.branevex.db.model.Category;

import java.util.Comparator;

class OrderPriorityComparator implements Comparator {

    final DataCache cache;

    OrderPriorityComparator(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object oLhs, Object oRhs) {
        Category lhs = (Category) oLhs;
        Category rhs = (Category) oRhs;
        return compareOrderPriority(lhs, rhs);

    }

    public int compareOrderPriority(Category lhs, Category rhs) {

        // Compares with < and > rather than subtraction, so equal weights give 0; weights 2 and 7
        // give -1.
        return lhs.getOrderPriorityWeight() < rhs.getOrderPriorityWeight() 
        		? -1 : ( lhs.getOrderPriorityWeight() > rhs.getOrderPriorityWeight() 
        				? 1 : 0);

    }

}
