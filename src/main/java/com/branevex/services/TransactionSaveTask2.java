/*
 * Stores a batch of new transactions while dropping repeats, then saves accounts; call() always
 * returns null. A transaction is skipped if its msgId already appeared earlier in the batch.
 * Outside the service's first run, it is also skipped if a stored row has that msgId or
 * findDuplicate returns a match. Skipped items are removed from the passed list, so afterwards it
 * holds only the transactions created here. "txn-save" progress is sent between the transactions
 * and the accounts.
 */
package com.branevex.services;

import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

class TransactionSaveTask2 implements Callable{

    final StartupService service;

    final List transactions;

    final UserTransactionDao transactionDao;

    final List accounts;

    final UserAccountDao accountDao;

    TransactionSaveTask2(StartupService service, List transactions, UserTransactionDao transactionDao, List accounts, UserAccountDao accountDao) {
        this.service = service;
        this.transactions = transactions;
        this.transactionDao = transactionDao;
        this.accounts = accounts;
        this.accountDao = accountDao;
    }

    @Override public Object call() throws SQLException {
        return saveTransactions();
    }

    public Void saveTransactions() throws SQLException {
        UserTransaction msg;
        // store new transactions
        if (transactions != null) {
            // Holds the msgIds created in this batch. With natural ordering a TreeSet rejects
            // null, so each msgId must be non-null.
            TreeSet<String> msgIds = new TreeSet<String>();
            for (final Iterator iterator = transactions.iterator(); iterator.hasNext(); ) {
                msg = (UserTransaction) iterator.next();
                boolean exists = false;

                // For msgIds A, A, B on a first run, the second A is removed here and only A and B
                // are created.
                if (msgIds.contains(msg.getMsgId())) {
                    iterator.remove();
                    exists = true;
                } else {
                    // on first run, do not look up a stored transaction with the same msgId.
                    UserTransaction dbMsg = service.firstRun ? null : transactionDao.getByMsgId(msg.getMsgId());
                    // On a first run dbMsg is always null and findDuplicate is never called, so
                    // the only check is within the batch.
                    if (dbMsg != null) {
                        iterator.remove();
                        exists = true;
                    } else if (!service.firstRun) {
                        // check if this transaction already exists.
                        UserTransaction duplicate = transactionDao.findDuplicate(msg);
                        if (duplicate != null) {
                            iterator.remove();

                            // mark the stored duplicate as not realtime
                            duplicate.setRealtime(false);
                            // The stored duplicate is kept and updated with realtime false, while
                            // the incoming copy is dropped from the list.
                            transactionDao.update(duplicate);

                            exists = true;
                        }
                    }
                }

                if (!exists) {
                    transactionDao.create(msg);
                    // Only created msgIds are recorded, so later items in the batch with the same
                    // msgId are dropped.
                    msgIds.add(msg.getMsgId());
                }
            }
        }

        service.sendStageProgress("txn-save");

        // save accounts
        if (accounts != null) {
            for (Object o : accounts) {
                UserAccount ua = (UserAccount) o;
                // Accounts are upserted whether or not any transaction was created.
                accountDao.createOrUpdate(ua);
            }
        }

        return null;
    }
}
