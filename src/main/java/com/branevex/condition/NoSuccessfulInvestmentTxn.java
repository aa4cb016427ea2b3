/*
 * Returns true unless the mutual fund scheme transaction DAO finds a successful transaction for
 * the investment account of the product in parameter 1.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class NoSuccessfulInvestmentTxn extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {


        try {
            String productId = getString(1);
            UserAccount account = null;

            if (StringUtils.isNotEmpty(productId)) {
                account = DaoFactory.getUserAccountDao(connectionSource).getInvestmentAccount(productId);
            }

            // With no product id, or no matching account, accountId stays null and the DAO is
            // queried with null.
            String accountId = null;
            if (account != null) {
                accountId = account.getId();
            }

            MutualFundSchemeTransaction successfulInvestment = DaoFactory.
                    getMutualFundSchemeTransactionDao(connectionSource).getOneSuccessfulTxnForProduct(accountId);
            if (successfulInvestment != null) {
                return false;
            }
        } catch (SQLException e) {
        }

        // Reached both when no successful transaction is found and after a SQLException, so a
        // failed query also yields true.
        return true;
    }
}
