/*
 * Persists a batch of user transactions and then one merchant, in that order, as a Callable task
 * whose result is always null. Nothing here changes the objects; it only writes the values the
 * caller has already set on them.
 */
package com.branevex.sync;

import com.branevex.db.MerchantDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Merchant;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for updating user transactions and then the merchant.
 */
final class MerchantUpdateSync implements Callable<Object> {

    final MerchantDao merchantDao;

    final UserTransactionDao userTransactionDao;

    final Merchant merchant;

    final List transactions;

    MerchantUpdateSync(List transactions, UserTransactionDao userTransactionDao, MerchantDao merchantDao,
            Merchant merchant) {
        this.transactions = transactions;
        this.userTransactionDao = userTransactionDao;
        this.merchantDao = merchantDao;
        this.merchant = merchant;
    }

    @Override
    public Object call() throws SQLException {
        return updateTransactionsAndMerchant();
    }

    public Void updateTransactionsAndMerchant() throws SQLException {

        // Transactions are written before the merchant, so a SQLException on any transaction
        // leaves the merchant unwritten.
        for (UserTransaction txn : (List<UserTransaction>) transactions) {
            userTransactionDao.update(txn);
        }

        // Only one merchant is written, whatever the number of transactions; an empty transaction
        // list still updates it.
        merchantDao.update(merchant);

        return null;
    }

}
