/*
 * Resolves parameter 2 to an investment account and passes its id to the mutual fund scheme
 * transaction DAO's latest-failure check. The check covers a window of parameter-1 days ending
 * now.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;

// a condition to check if the latest MFST within the last XDays for a given investment product has failed
public class InvestmentFailedLatest extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try{
            // Values not above zero skip the query and give false.
            int xDays = getInt(1,-1);
            if(xDays>0){
                // product-id
                String productId = getString(2);
                UserAccount account = null;
                if(StringUtils.isNotEmpty(productId)){
                    account = DaoFactory.getUserAccountDao(connectionSource).getInvestmentAccount(productId);
                }
                Date now = new Date();
                // xDaysFromNow holds the start of the window: for xDays = 3 it is three days
                // before now.
                Date xDaysFromNow = DateUtils2.addDays(now,-xDays);
                // With no product id, or no investment account for it, accountId stays null and
                // the DAO receives null.
                String accountId = null;
                if(account != null){
                    accountId = account.getId();
                }
                return DaoFactory.getMutualFundSchemeTransactionDao(connectionSource).isLatestMFSTFailed(xDaysFromNow, now, accountId);
            }
        }
        catch(SQLException ex){
            //IGNORE
        }

        // Reached when xDays is not positive or when a SQLException was ignored.
        return false;
    }
}
