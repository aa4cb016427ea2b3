/*
 * Comparator that orders user accounts by name in ascending, case-sensitive String order. A null
 * name on either side throws NullPointerException.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class NameComparator2 implements Comparator {
    final OldAllAccountDetailsActivity activity;

    NameComparator2(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareByName((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareByName(UserAccount lhs, UserAccount rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}
