/*
 * Orders UserAccount objects by account name, ascending.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class NameComparator implements Comparator{
    final AllAccountDetailsActivity activity;

    NameComparator(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((UserAccount) lhs, (UserAccount) rhs);
    }

    public int compareByName(UserAccount a1, UserAccount a2){
        int val = 0;

        // If the comparison throws, for example when either name is null, val stays 0 and the two
        // accounts compare as equal.
        try{
            val = a1.getName().compareTo(a2.getName());
        }catch(Exception e){

        }

        return val;
    }
}
