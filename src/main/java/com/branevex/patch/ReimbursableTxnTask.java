package com.branevex.patch;

import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batch task that moves reimbursable spends from msg sub type "expense" to "reimbursement", the
 * sub type a reimbursable transaction gets when it is saved.
 */
class ReimbursableTxnTask implements Callable<Object> {

    final PatcherV55 patcher;

    final List<UserTransaction> txnList;

    final UserTransactionDao utDao;

    ReimbursableTxnTask(PatcherV55 patcher, List<UserTransaction> list, UserTransactionDao dao) {
        this.patcher = patcher;
        txnList = list;
        utDao = dao;
    }

    @Override
    public Object call() throws SQLException {
        for (UserTransaction transaction : txnList) {
            transaction.setMsgSubType("reimbursement");
            utDao.update(transaction);
        }
        return null;
    }
}
