/*
 * Orders MutualFundSchemeTransaction objects by getDateNav(), earliest first, by comparing the
 * millisecond values of the two dates: 1000 against 2000 gives -1, equal times give 0, and 2000
 * against 1000 gives 1.
 */
package com.branevex.sync;

import com.branevex.db.model.MutualFundSchemeTransaction;

import java.util.Comparator;

final class MutualFundTransactionDateComparator
    implements Comparator
{

    MutualFundTransactionDateComparator()
    {
    }

    public int compare(Object obj, Object obj1)
    {
        return compareDates((MutualFundSchemeTransaction)obj, (MutualFundSchemeTransaction)obj1);
    }

    public int compareDates(MutualFundSchemeTransaction mutualfundschemetransaction, MutualFundSchemeTransaction mutualfundschemetransaction1)
    {
        long l = mutualfundschemetransaction.getDateNav().getTime();
        long l1 = mutualfundschemetransaction1.getDateNav().getTime();
        if(l < l1)
            return -1;
        // Comparing with < and <= instead of subtracting avoids a long difference that could
        // overflow when narrowed to int.
        return l <= l1 ? 0 : 1;
    }
}
