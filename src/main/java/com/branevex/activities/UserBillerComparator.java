/*
 * Orders billers by display name and breaks ties by biller account id, with empty ids first.
 */
package com.branevex.activities;

import com.branevex.db.model.UserBiller;
import com.branevex.utils.StringUtils;

import java.util.Comparator;

/**
 * Raw Comparator, so every element compared must be a UserBiller or the cast throws.
 */
class UserBillerComparator implements Comparator {

    final UserBillSettingsActivity activity;


    UserBillerComparator(UserBillSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBillers((UserBiller) lhs, (UserBiller) rhs);
    }


    public int compareBillers(UserBiller lhs, UserBiller rhs) {
        // Display names must be non-null here.
        int result = lhs.getDisplayName().compareTo(rhs.getDisplayName());
        if (0 == result) {
            // Example: two "Power" billers with ids "" and "A1" give -1, so the empty one sorts
            // first; two empty ids compare equal.
            if (StringUtils.isEmpty(lhs.getBillerAccountId())) {
                result = StringUtils.isEmpty(rhs.getBillerAccountId()) ? 0 : -1;
            } else if (StringUtils.isEmpty(rhs.getBillerAccountId())) {
                result = 1;
            } else {
                result = lhs.getBillerAccountId().compareTo(rhs.getBillerAccountId());
            }
        }
        return result;
    }
}
