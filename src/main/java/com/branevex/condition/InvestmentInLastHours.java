/*
 * Totals the investments made in the last N hours, as reported by the mutual fund scheme
 * transaction DAO. N is parameter 1, with 24 passed as getInt's second argument. If parameter 2
 * names a product group, the figure is summed over that group's active products. Otherwise the DAO
 * is asked with a null product id.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class InvestmentInLastHours extends BaseCondition {

    /**
     * Log tag used when a query fails.
     */
    String tag = "InvesmentInLastXHours";

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {

        int hours = getInt(1, 24);
        // Declared outside the try so the log message in the catch can include it. It is still
        // null if the failure came before it was read.
        String productGroupId = null;
        try {
            productGroupId = getString(2, null);

            MutualFundSchemeTxnDao mfstDao = DaoFactory.getMutualFundSchemeTransactionDao(connectionSource);
            InvestmentProductDao ipDao = DaoFactory.getInvestmentProductDao(connectionSource);
            if (StringUtils.isNotEmpty(productGroupId)) {
                List<InvestmentProduct> products = ipDao.getActiveProductsInGroup(productGroupId);
                // A group id with no active products falls through to the null-product query below
                // rather than returning 0.
                if (products != null && products.size() > 0) {
                    double totalInvestments = 0;
                    for (InvestmentProduct product : products) {
                        // Example: two products with 1000 and 500 invested in the window give
                        // 1500.
                        totalInvestments += mfstDao.getInvestmentsInLastXHours(hours, product.getId());
                    }
                    return totalInvestments;
                }
            }

            return mfstDao.getInvestmentsInLastXHours(hours, null);
        } catch (SQLException e) {
            // On SQLException the error is logged and 0 is returned.
            Log.e(tag, "error while fetching all investments in last " + hours + " hours for product group id:" + productGroupId, e);
        }
        return 0;
    }
}
