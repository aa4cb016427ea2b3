/*
 * Clears the local loan tables and then requests a fresh loan sync. Deletion runs first, in a
 * fixed order, and a failure is logged and skips the remaining deletions. The sync request and
 * finishing the wakeful intent run in the finally block, so both happen whether or not deletion
 * succeeded, and an exception from the sync request is ignored.
 */
package com.branevex.investment.netio;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.LoanPaymentTransactionDao;
import com.branevex.db.LoanProductDao;
import com.branevex.db.LoanProductSegmentDao;
import com.branevex.db.UserLoanAttributeDao;
import com.branevex.services.BaseIntentService;
import com.branevex.sync.SyncUtils;

public class UpdateLoanDataService extends BaseIntentService {

    public static String TAG = "UpdateLoanDataService";

    public UpdateLoanDataService() {
        super(UpdateLoanDataService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent){
        try {
            LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(getConnection());
            LoanProductDao loanProductDao = DaoFactory.getLoanProductDao(getConnection());
            LoanProductSegmentDao loanProductSegmentDao = DaoFactory.getLoanProductSegmentDao(getConnection());
            UserLoanAttributeDao userLoanAttributeDao = DaoFactory.getUserLoanAttributeDao(getConnection());
            LoanPaymentTransactionDao loanPaymentTransactionDao = DaoFactory.getLoanPaymentTransactionsDao(getConnection());
            // An exception here leaves the tables cleared before it empty and the later ones
            // untouched.
            loanApplicationDao.deleteAll();
            loanProductDao.deleteAll();
            loanProductSegmentDao.deleteAll();
            userLoanAttributeDao.deleteAll();
            loanPaymentTransactionDao.deleteAll();
        } catch(Exception e){
            Log.e(TAG, "", e);
        } finally{
            try {
                SyncUtils.requestLoanSync(this);
            } catch (Exception e) {
            }
            finishWakefulIntent(intent);
        }



    }
}
