/*
 * Orders UserBiller objects by the first bill in each one's list in the fragment's
 * billsByBillerId, so that map must be filled before sorting.
 */
package com.branevex.fragments;

import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

class BillerDueComparator implements Comparator {
        final BaseBillFragment fragment;
        final Date cutoffDate;

        BillerDueComparator(BaseBillFragment fragment, Date cutoffDate) {
                this.fragment = fragment;
            this.cutoffDate = cutoffDate;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByDueBill((UserBiller) o1, (UserBiller) o2);
        }

        /**
         * Returns a negative value when b1 ranks lower. BaseBillFragment sorts with reverseOrder,
         * so two active bills due in 3 and 8 days end up with the 3-day bill first, while for
         * other statuses the later due date comes first.
         */
        public int compareByDueBill(UserBiller b1, UserBiller b2) {
            List<UserBill> list1 = fragment.billsByBillerId.get(b1.getId());
            List<UserBill> list2 = fragment.billsByBillerId.get(b2.getId());
            UserBill bill1 = null, bill2 = null;
            if (list1 != null && list1.size() > 0) bill1 = list1.get(0);
            if (list2 != null && list2.size() > 0) bill2 = list2.get(0);
            // A bill is stale when its due date is before the cutoff; two stale billers tie, and a
            // stale one ranks below any other.
            boolean b1Due = (bill1 != null && DateUtils2.isBefore(bill1.getDueDate(), cutoffDate));
            boolean b2Due = (bill2 != null && DateUtils2.isBefore(bill2.getDueDate(), cutoffDate));
            if (b1Due && b2Due) return 0;
            if (b1Due) return -1;
            if (b2Due) return 1;
            if (bill1 == null || bill2 == null)
                return (bill1 == bill2) ? 0 : (bill1 != null) ? 1 : -1;
            // Status is compared first, and a higher status ranks above a lower one.
            int statusDelta = bill1.getStatus() - bill2.getStatus();
            if (statusDelta > 0) return 1;
            else if (statusDelta < 0) return -1;
            // A missing due date ranks below a present one.
            if (bill1.getDueDate() == null) return (bill2.getDueDate() == null) ? 0 : -1;
            if (bill2.getDueDate() == null) return 1;
            // bills with status 1, 5 or 6 are ordered by due date in reverse
            if (bill1.getStatus() == UserBill.STATUS_ACTIVE ||
                    bill1.getStatus() == UserBill.STATUS_OVERDUE ||
                    bill1.getStatus() == UserBill.STATUS_IN_PROGRESS)
                return bill2.getDueDate().compareTo(bill1.getDueDate());
            else
                return bill1.getDueDate().compareTo(bill2.getDueDate());
        }
    }
