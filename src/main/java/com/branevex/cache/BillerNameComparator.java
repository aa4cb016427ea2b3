/*
 * Sorts billers by name and puts any biller named Others, in any letter case, last; DataCache uses
 * it to sort each biller type's list.
 */
package com.branevex.cache;

import com.branevex.db.model.Biller;

import java.util.Comparator;

class BillerNameComparator implements Comparator {

    final DataCache cache;

    BillerNameComparator(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object oLhs, Object oRhs) {
        Biller lhs = (Biller) oLhs;
        Biller rhs = (Biller) oRhs;
        return compareBillerName(lhs, rhs);

    }

    public int compareBillerName(Biller lhs, Biller rhs) {

        // If both names are Others, or neither is, a case-sensitive compareTo decides. Example:
        // Others against Airtel gives 1 and Airtel against Others gives -1.
        return lhs.getName().equalsIgnoreCase("Others") && !rhs.getName().equalsIgnoreCase("Others")
			? 1 : rhs.getName().equalsIgnoreCase("Others") && !lhs.getName().equalsIgnoreCase("Others")
				? -1 : lhs.getName().compareTo(rhs.getName());        
    }

}
