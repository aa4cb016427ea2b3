/*
 * Sorts transactions newest first, using getDateNav for each one, or getDateCreated when that is
 * null.
 */
package com.branevex.investment;

import com.branevex.db.model.MutualFundSchemeTransaction;

import java.util.Comparator;
import java.util.Date;

class TransactionDateComparator implements Comparator {

    final InvestmentTransactionActivity activity;

    TransactionDateComparator(InvestmentTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // As a raw Comparator it casts, so both arguments must be MutualFundSchemeTransaction.
        return compareByDate((MutualFundSchemeTransaction) o1, (MutualFundSchemeTransaction) o2);
    }

    public int compareByDate(MutualFundSchemeTransaction trx1, MutualFundSchemeTransaction trx2) {
        // Each transaction needs at least one of the two dates to be non-null.
        Date date1 = trx1.getDateNav() == null ? trx1.getDateCreated() : trx1.getDateNav();
        Date date2 = trx2.getDateNav() == null ? trx2.getDateCreated() : trx2.getDateNav();
        // A later date1 returns -1 and so sorts first; equal dates return 0.
        return date1.after(date2) ? -1 : (date1.before(date2) ? 1 : 0);
    }
}
