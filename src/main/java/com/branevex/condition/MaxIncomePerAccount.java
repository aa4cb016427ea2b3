/*
 * Finds the largest income total held by any single active bank account over the last N days,
 * where N is parameter 1. Income transactions in the window are filtered as in
 * IncomeFromActiveAccounts: any without a message or with a non-positive amount are dropped, and
 * the account id must occur in the joined string of active ids. The rest are summed per account id
 * in a map while the highest running total is tracked. The result is a boxed double, and is 0 when
 * nothing qualifies.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaxIncomePerAccount extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        double highestIncome = 0;
        // Maps each account id to its running income total. It is created only once active
        // accounts exist.
        Map<String, Double> activeAccountIdVsIncomes;
        try {
            int xDays = getInt(1, -1);
            // Any value not above zero, such as the -1 fallback, skips all queries.
            if (xDays > 0) {
                Date today = new Date();
                Date fromDate = DateUtils2.addDays(today, -xDays);

                List<UserTransaction> txns = DaoFactory.getUserTransactionDao(connectionSource).getIncomeTransactions(fromDate, today);
                if (!txns.isEmpty()) {
                    // Iterator removal lets the list shrink while it is being walked.
                    for (Iterator<UserTransaction> iterator = txns.iterator(); iterator.hasNext(); ) {
                        UserTransaction txn = iterator.next();
                        if (StringUtils.isEmpty(txn.getMsg()) || txn.getAmount() <= 0) {
                            iterator.remove();
                        }
                    }

                    if (!txns.isEmpty()) {
                        List<UserAccount> activeAccounts = DaoFactory.getUserAccountDao(connectionSource).getActiveBankAccounts();
                        if (activeAccounts != null && !activeAccounts.isEmpty()) {
                            // Ids are joined as "id;" for the indexOf membership test below.
                            StringBuilder activeAccountIds = new StringBuilder();
                            for (UserAccount account : activeAccounts) {
                                activeAccountIds.append(account.getId()).append(";");
                            }

                            activeAccountIdVsIncomes = new HashMap<String, Double>();
                            for (UserTransaction txn : txns) {
                                if (StringUtils.isNotEmpty(txn.getAccountId())
                                        && activeAccountIds.indexOf(txn.getAccountId()) > -1) {
                                    Double income = activeAccountIdVsIncomes.get(txn.getAccountId());
                                    // The first transaction of an account starts its total, and
                                    // later ones add to it.
                                    income = income == null ? txn.getAmount() : income + txn.getAmount();
                                    // Example: a1 200, a2 300, a1 250 give running totals of 200,
                                    // 300 and 450, so highestIncome ends at 450. Amounts are
                                    // positive after filtering, so totals only grow and the
                                    // maximum equals the largest final per-account total.
                                    if (highestIncome < income) {
                                        highestIncome = income;
                                    }
                                    activeAccountIdVsIncomes.put(txn.getAccountId(), income);
                                }
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
        }

        return highestIncome;
    }
}
