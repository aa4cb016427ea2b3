/*
 * Reports whether a successful mutual fund scheme transaction exists for the investment account
 * named by argument 1.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class InvestmentTransactionExistsCondition extends BaseCondition {
	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
		try {
			String accountId = null;
			String accountName = getString(1);
			UserAccount account = null;
			if (StringUtils.isNotEmpty(accountName)) {
				account = DaoFactory.getUserAccountDao(connectionSource).getInvestmentAccount(accountName);
			}
			// accountId stays null when the name is empty or no account matches, and the
			// transaction lookup still runs with that null.
			if (account != null) { // account is found
				accountId = account.getId();
			}
            // Now check if the account has any successful txns
            return (DaoFactory.getMutualFundSchemeTransactionDao(connectionSource).getOneSuccessfulTxnForProduct(accountId) != null);
		} catch (SQLException e) {
		}
        // A SQLException from either query falls through to false.
        return false;
	}
}
