/*
 * Sorts UserAccount objects by id; the raw Comparator casts each argument, so any element that is
 * not a UserAccount throws ClassCastException.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class AccountIdComparator implements Comparator {

    final EditNeoTransactionActivity activity;

    AccountIdComparator(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareById((UserAccount) object, (UserAccount) object1);
    }

    public int compareById(UserAccount item1, UserAccount item2) {
        // Ids are strings, so the order is lexicographic: "10" sorts before "9".
        return item1.getId().compareTo(item2.getId());
    }
}
