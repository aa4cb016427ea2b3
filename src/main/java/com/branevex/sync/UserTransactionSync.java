/*
 * Writes a batch of user transactions and then an optional list of user accounts, as a Callable
 * task whose result is always null. Transactions are written with update and accounts with
 * createOrUpdate, each in list order.
 */
package com.branevex.sync;

import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving user transactions and accounts to database.
 */
final class UserTransactionSync implements Callable<Object> {

    final UserTransactionDao userTransactionDao;

    final UserAccountDao userAccountDao;

    final List transactions;

    final List accounts;

    UserTransactionSync(List transactions, UserTransactionDao userTransactionDao, List accounts,
            UserAccountDao userAccountDao) {
        this.transactions = transactions;
        this.userTransactionDao = userTransactionDao;
        this.accounts = accounts;
        this.userAccountDao = userAccountDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveUserTransactionsAndAccounts();
    }

    public Void saveUserTransactionsAndAccounts() throws SQLException {

        // The transaction list must be non-null, while accounts may be null. A SQLException on any
        // transaction stops the task before any account is written.
        for (UserTransaction txn : (List<UserTransaction>) transactions) {
            userTransactionDao.update(txn);
        }

        // A null account list writes transactions only; an empty list behaves the same.
        if (accounts != null) {
            for (UserAccount acc : (List<UserAccount>) accounts) {
                userAccountDao.createOrUpdate(acc);
            }
        }

        return null;
    }

}
