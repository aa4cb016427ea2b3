package com.branevex.services;

import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

class TransactionSaveTask implements Callable {
    final ReprocessIntentService service;
    final List<UserTransaction> transactions;
    final UserTransactionDao transactionDao;
    final List<UserAccount> accounts;
    final UserAccountDao accountDao;

    TransactionSaveTask(ReprocessIntentService service, List<UserTransaction> transactions,
                        UserTransactionDao transactionDao, List<UserAccount> accounts, UserAccountDao accountDao) {
        this.service = service;
        this.transactions = transactions;
        this.transactionDao = transactionDao;
        this.accounts = accounts;
        this.accountDao = accountDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveTransactionsAndAccounts();
    }

    /**
     * Removes skipped transactions from the caller's list, so afterwards it holds only the newly
     * created ones. Null lists are skipped.
     */
    public Void saveTransactionsAndAccounts() throws SQLException {
        Set<String> dedupe;
        boolean skip;
        UserTransaction dupTxn;
        Iterator<UserTransaction> txnItr;
        if (transactions != null) {
            dedupe = new TreeSet<String>();
            for (txnItr = transactions.iterator(); txnItr.hasNext(); ) {
                UserTransaction txn = txnItr.next();
                skip = false;

                // Three checks, in order: msgId already seen in this batch, msgId already stored,
                // then findDuplicate. msgId must be non-null, because TreeSet.contains throws
                // NullPointerException on null.
                if (dedupe.contains(txn.getMsgId())) {
                    txnItr.remove();
                    skip = true;
                } else if (transactionDao.getByMsgId(txn.getMsgId()) != null) {
                    // Already saved
                    txnItr.remove();
                    skip = true;
                } else {
                    dupTxn = transactionDao.findDuplicate(txn);
                    // When a stored duplicate exists, the new transaction is dropped and the
                    // stored one has realtime set to false instead.
                    if (dupTxn != null) {
                        txnItr.remove();
                        skip = true;
                        dupTxn.setRealtime(false);
                        transactionDao.update(dupTxn);
                    }
                }

                if (!skip) {
                    transactionDao.create(txn);
                    // Recorded only after create succeeds, so later copies in the batch are
                    // dropped.
                    dedupe.add(txn.getMsgId());
                }
            }
        }

        if (accounts != null) {
            Iterator accountIterator = accounts.iterator();
            while (accountIterator.hasNext()) {
                UserAccount acc = (UserAccount) accountIterator.next();
                // Accounts use createOrUpdate, so existing rows are overwritten.
                accountDao.createOrUpdate(acc);
            }
        }
        return null;
    }
}
