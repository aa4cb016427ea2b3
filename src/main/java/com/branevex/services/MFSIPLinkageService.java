package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Links mutual fund SIP transactions to bills of user billers with biller type id 13. Each
 * not-yet-linked AMC transaction id is recorded on the first bill whose due date falls in its
 * window.
 */
public class MFSIPLinkageService extends BaseIntentService {

    public MFSIPLinkageService() {
        super("MFSIPLinkageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // Nothing runs until ready_for_sync is set; the wake lock is still released.
            boolean readyForSync = AppUtils.getBoolPref(this, "ready_for_sync", false);
            if (!readyForSync) {
                Log.e("MFSIPLinkageService", "initialization isn't over yet, waiting...");
                return;
            }

            ConnectionSource connection = getConnection();
            if(connection == null) {
                Log.e("MFSIPLinkageService", "Failed to initialize the MFSIPLinkageService...");
                return;
            }
            try {
                List<UserBiller> userBillers = DaoFactory.getUserBillerDao(connection).getUserBillerByBillerTypeId(13);

                if(userBillers == null || userBillers.isEmpty()) {
                    return;
                }

                List<UserBill> billsToBeUpdated = new ArrayList<>();
                final UserBillDao userBillDao = DaoFactory.getUserBillDao(connection);
                MutualFundSchemeTxnDao mutualFundSchemeTxnDao = DaoFactory.getMutualFundSchemeTransactionDao(connection);

                for (UserBiller userBiller : userBillers) {
                    try {
                        int billerId = userBiller.getId();
                        String accountId = userBiller.getAccountId();

                        // This set holds the AMC ids already linked to any bill of this biller,
                        // read from the comma-separated debitTxnList, so repeats collapse.
                        Set<String> billAmcIdList = new HashSet<>();
                        final List<UserBill> userBills = userBillDao.getBillsForBiller(billerId);
                        for (UserBill userBill : userBills) {
                            String debitTxnList = userBill.getDebitTxnList();
                            if (StringUtils.isNotEmpty(debitTxnList)) {
                                    billAmcIdList.addAll(Arrays.asList(debitTxnList.split(",")));
                            }
                        }

                        List<MutualFundSchemeTransaction> mutualFundSchemeTransactions = mutualFundSchemeTxnDao.getAllForProduct(accountId, null);
                        if (mutualFundSchemeTransactions.size() > 0) {
                            for (MutualFundSchemeTransaction mutualFundSchemeTransaction : mutualFundSchemeTransactions) {
                                if (!billAmcIdList.contains(mutualFundSchemeTransaction.getAmcTransactionId())) {
                                    // Start is the start of day of created + 21 days. End is the
                                    // end of day of one month before start, plus one day. For
                                    // example, created Jan 5 gives start Jan 26 and end Dec 27; a
                                    // due date must fall after end and before start.
                                    Date transactionStartDate = DateUtils2.startOfDay(DateUtils2.addDays(mutualFundSchemeTransaction.getDateCreated(), 21));

                                    Date transactionEndDate = DateUtils2.endOfDay(DateUtils2.addDays(DateUtils2.addMonths(transactionStartDate, -1), 1));

                                    // First bill whose due date falls between the two dates
                                    UserBill userBillForUpdate = null;
                                    for (UserBill userBill : userBills) {
                                        if (DateUtils2.isAfter(userBill.getDueDate(), transactionEndDate) &&
                                                DateUtils2.isBefore(userBill.getDueDate(), transactionStartDate)) {
                                            userBillForUpdate = userBill;
                                            break;
                                        }
                                    }
                                    if (userBillForUpdate != null) {
                                        userBillForUpdate.addMFSTAmcTxnId(mutualFundSchemeTransaction.getAmcTransactionId());
                                        // A bill is added once per matching transaction, so the
                                        // same bill can appear in the list several times.
                                        userBillForUpdate.setStatus(UserBill.STATUS_INACTIVE);
                                        if (userBillForUpdate.getOffTransactionId() <= 0) {
                                            userBillForUpdate.setOffTransactionId(1);
                                        }
                                        billsToBeUpdated.add(userBillForUpdate);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing biller is logged and skipped, and the remaining billers are
                        // still processed.
                        Log.e("MFSIPLinkageService", "Failed to process the SIP: " + userBiller.getId());
                    }
                }

                if (billsToBeUpdated.size() > 0) {
                    // All matched bills are saved in one batch task.
                    userBillDao.callBatchTasks(new UserBillSyncTask(this, billsToBeUpdated, userBillDao));
                }
            } catch (Exception e) {
                Log.e("MFSIPLinkageService", "Failed in loading Green Account SIP Billers");
            }
        } finally {
            finishWakefulIntent(intent);
        }
    }
}
