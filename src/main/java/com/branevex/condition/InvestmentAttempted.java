/*
 * Reports whether any mutual fund scheme transaction row exists, by counting the rows through the
 * DAO.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.MutualFundSchemeTxnDao;

public class InvestmentAttempted extends BaseCondition {

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String tag = InvestmentAttempted.class.getSimpleName();

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean isInvestmentAttempted = false;
        try {
            MutualFundSchemeTxnDao mutualFundSchemeTxnDao = DaoFactory.getMutualFundSchemeTransactionDao(connectionSource);
            long count = mutualFundSchemeTxnDao.countOf();
            // Any non-zero count, such as 1, yields true. An exception is logged under the tag and
            // the result stays false.
            isInvestmentAttempted = (count != 0);
        } catch (Exception e) {
           Log.e(tag,"error in the condition InvestmentAttempted",e);
        }

        return isInvestmentAttempted;
    }
}
