package com.branevex.services;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

class TransactionProcessingTask implements Callable {
    final StartupService service;
    final ArrayList transactions;
    final int totalCount;
    final ConnectionSource connectionSource;

    TransactionProcessingTask(StartupService service, ArrayList transactions, int count, ConnectionSource cs) {
        this.service = service;
        this.transactions = transactions;
        totalCount = count;
        connectionSource = cs;
    }

    @Override
    public Object call() {
        return processTransactions();
    }

    /**
     * Every 10th transaction sends a progress update, e.g. counter 30 of totalCount 200 gives
     * 15.0. msg carries the most recently identified account to the next update.
     */
    public Void processTransactions() {
        String msg = null;
        int counter = 0;
        Set accSet = new HashSet();
        Iterator trIter = transactions.iterator();
        while (trIter.hasNext()) {
            UserTransaction tr = (UserTransaction) trIter.next();
            counter++;
            if (counter % 10 == 0) {
                service.sendWeightedProgress("txn-processing-start", "txn-processing", (counter * 100.0) / (1.0 * totalCount), msg);
            }

            try {
                // Ignored transactions are removed from the caller's list. An exception leaves
                // that transaction in the list and processing goes on.
                service.transactionProcessor.processTransaction(tr);
                if (tr.isIgnoreMsg()) {
                    trIter.remove();
                } else {
                    if (tr.isDebitOrCredit()) {
                        service.validTxnCount++;
                    }
                    // Needs a bank name and an account id of at least 10 characters; otherwise no
                    // label is made. The label uses the last 5 characters, e.g. "1234567890" gives
                    // "67890".
                    if (!StringUtils.isNotEmpty(tr.getBankName()) || !StringUtils.isNotEmpty(tr.getAccountId()) || tr.getAccountId().length() < 10)
                        continue;
                    String accStr = tr.getBankName() + " " + tr.getAccountId().substring(tr.getAccountId().length() - 5);
                    if (!accSet.contains(accStr)) {
                        accSet.add(accStr);
                        msg = service.getString(StringIds.msg_identified_account) + accStr;
                    }

                }
            } catch (Exception e) {
                //Just proceed
            }
        }
        // Runs once, after all transactions, using the processor's accumulated results.
        AppUtils.syncMsgTemplates("StartupService", connectionSource, service.transactionProcessor.getUsedTemplatesByAddress());
        return null;
    }
}
