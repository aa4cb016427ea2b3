/*
 * Sums the current balance of each active bank account into a Double.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;

import java.sql.SQLException;
import java.util.List;

public class TotalBankBalanceProvider extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        double retval = 0;
        try {
            UserAccountDao dao = DaoFactory.getUserAccountDao(connectionSource);
            List<UserAccount> list = dao.getActiveBankAccounts();
            for(UserAccount ua : list) {
                retval +=ua.getBankBalanceAsOfNow();
            }
        }catch (SQLException ex) {

        }
        // After a caught SQLException this returns the sum reached so far, or 0 if the account
        // list query itself failed.
        return retval;
    }
}
