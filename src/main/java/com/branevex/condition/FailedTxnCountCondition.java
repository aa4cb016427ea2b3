/*
 * Counts failed mutual fund scheme transactions in a recent window of hours and returns the total
 * as an Integer, which ConditionParser.evaluate treats as true when positive. Argument 1 gives the
 * hours, with 24 passed as the default, and argument 2 gives an optional product group id. A group
 * with active products has its per-product counts summed; otherwise one query passes null as the
 * product id.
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

public class FailedTxnCountCondition extends BaseCondition {
	String logTag = "FailedTxns";

	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
		int hours = getInt(1,24);
		String productGroupId = getString(2, null);
        Integer count = 0;
        try {
        	MutualFundSchemeTxnDao investmentTxnDao = DaoFactory.getMutualFundSchemeTransactionDao(connectionSource);
			InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(connectionSource);
        	// A window of 0 or -1 hours returns 0 without querying transactions.
        	if (hours == -1 || hours == 0) return 0;
        	if (StringUtils.isNotEmpty(productGroupId)) {
				List<InvestmentProduct> products = investmentProductDao.getActiveProductsInGroup(productGroupId);
				if (products != null && products.size() > 0) {
					count = 0;
					// For example, products with 2 and 1 failures in the window give 3.
					for (InvestmentProduct product : products) {
						count += investmentTxnDao.getFailedTxnsInLastXHours(hours, product.getId());
					}
					Log.i(logTag, "Returning total failed txns:" + count);
					return count;
				}
			}
			// Reached when no group id is given or the group has no active products.
			count = investmentTxnDao.getFailedTxnsInLastXHours(hours,null);
			Log.i(logTag, "Returning total failed txns:" + count);
		} catch (SQLException e) {
        	// A database error is logged with the window and group id, and the count is reset to
        	// 0.
        	Log.e(logTag, "error while fetching all failed txns in last " + hours + " hours for product group id:" + productGroupId, e);
        	count = 0;
        }
		return count;
	}
}
