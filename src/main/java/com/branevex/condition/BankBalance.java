/*
 * Reports the current bank balance of the first active bank account from the user account DAO, as
 * a boxed double.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserAccount;

import java.sql.SQLException;
import java.util.List;

public class BankBalance extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        // Stays 0 when there are no active bank accounts or the query throws SQLException. Only
        // index 0 of the list is read, so balances of other active accounts are not added.
        double balance = 0;
        try {
            List<UserAccount> bankAccounts = DaoFactory.getUserAccountDao(connectionSource).getActiveBankAccounts();
            balance = (bankAccounts.size() > 0) ? bankAccounts.get(0).getBankBalanceAsOfNow() : 0;
        } catch (SQLException e) {
        }

        return balance;
    }

}
