/*
 * Sums income transactions from the last N days that belong to active bank accounts, where N is
 * condition parameter 1. Income transactions are fetched for that window, and any without a
 * message or with a non-positive amount are dropped. The rest count only if their account id
 * occurs in the joined string of active bank account ids. The total is returned as a boxed double,
 * and is 0 when nothing qualifies.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class IncomeFromActiveAccounts extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        UserAccountDao userAccountDao;
        UserTransactionDao userTransactionDao;
        double income = 0;
        try {
            userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
            userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);

            // Any value not above zero, including the -1 passed as getInt's second argument, skips
            // every query and returns 0.
            int xDays = getInt(1, -1);
            if (xDays > 0) {
                Date today = new Date();
                // For xDays = 7 the window runs from exactly seven days before now up to now.
                Date fromDate = DateUtils2.addDays(today, -xDays);
                List<UserTransaction> txns = userTransactionDao.getIncomeTransactions(fromDate, today);
                if (!txns.isEmpty()) {
                    for (Iterator<UserTransaction> iterator = txns.iterator(); iterator.hasNext(); ) {
                        UserTransaction txn = iterator.next();
                        // Removal goes through the iterator so the list can shrink while it is
                        // being walked.
                        if (StringUtils.isEmpty(txn.getMsg()) || txn.getAmount() <= 0) {
                            iterator.remove();
                        }
                    }
                    if (!txns.isEmpty()) {
                        List<UserAccount> activeAccounts = userAccountDao.getActiveBankAccounts();
                        if (activeAccounts != null && !activeAccounts.isEmpty()) {
                            // Ids are joined as "id;" so that each transaction's account id can be
                            // looked up in one string with indexOf.
                            StringBuilder activeAccountIds = new StringBuilder();
                            for (UserAccount account : activeAccounts) {
                                activeAccountIds.append(account.getId()).append(";");
                            }

                            for (UserTransaction txn : txns) {
                                // Example: active ids "a1;" with transactions of 500 on a1 and 300
                                // on a2 give an income of 500.
                                if (StringUtils.isNotEmpty(txn.getAccountId())
                                        && activeAccountIds.indexOf(txn.getAccountId()) > -1) {
                                    income += txn.getAmount();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
        }

        return income;
    }
}
