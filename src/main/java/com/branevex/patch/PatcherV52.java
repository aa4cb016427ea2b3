package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.List;

/**
 * Cleans the loan wording from the sender names of loan transactions.
 */
public class PatcherV52 extends BasePatcher {

    public static final String TAG = "PatcherV52";

    @Override
    public void apply() {
        try {
            UserTransactionDao utDao = DaoFactory.getUserTransactionDao(getConnection());
            List<UserTransaction> loanTxnList = utDao.getLoanTxns();
            utDao.callBatchTasks(new LoanSenderNameFixer(this, loanTxnList, utDao));
        } catch (Exception e) {
            Log.e(TAG, "error fixing the sender names of loan transactions", e);
        }
    }
}
