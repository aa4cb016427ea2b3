/*
 * Runs five independent one-off data steps, each in its own try block so a failure is logged and
 * the next step still runs. It records the current time in a sync preference, back-fills payment
 * dates on inactive bills that have a due date but no payment record, and reloads bank,
 * app-property and net-banking payment-mode rows from bundled JSON assets through
 * EncryptedJsonLoader.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.table.TableUtils;
import com.branevex.AppUtils;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.InvestorPaymentModeNetbankingDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.UserBill;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PatcherV143 extends BasePatcher {

    public static final String TAG = "PatcherV143";

    @Override
    public void apply(){
        try {
            AppUtils.putLongPref(context, "sync.time.cash.withdrawal", System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(PatcherV143.TAG, "error importing billers Json", e);
        }
        try {
            final UserBillDao userBillDao = (UserBillDao) BaseDaoFactory.getInstance().getDao(
                    connectionSource, UserBill.class);
            // One timestamp is shared, so every bill changed in this run gets the same modified
            // date.
            final Date currentPaymentDate = new Date();
            final List<UserBill> billList = userBillDao.queryForAll();
            // Updates are grouped in one batch call; the list was read before it starts.
            userBillDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (UserBill bill : billList) {
                        try {
                            // A bill qualifies only when it is inactive, has a due date but no
                            // payment date, has no positive offline transaction id and has no
                            // debit transaction list.
                            if ((bill.getStatus() == UserBill.STATUS_INACTIVE) &&
                                    (bill.getPaymentDate() == null) &&
                                    (bill.getDueDate() != null) &&
                                    (bill.getOffTransactionId() <= 0) &&
                                    StringUtils.isEmpty(bill.getDebitTxnList())) {

                                // Clearing the synced flag marks the changed bill for the next
                                // sync; its payment date is taken to be the due date.
                                bill.setSynced(false);
                                bill.setDateModified(currentPaymentDate);
                                bill.setPaymentDate(bill.getDueDate());
                                userBillDao.update(bill);
                            }
                        } catch (Exception e) {
                            // The per-bill catch lets one bad row be skipped without ending the
                            // batch.
                            Log.e(TAG, "Failed updating bill for payment date", e);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e(PatcherV143.TAG, "error fixing the payment date of paid bills having no linked trasactions", e);
        }
        try{
            EncryptedJsonLoader.loadList(PatcherV143.TAG, DaoFactory.getBankDao(connectionSource), context, "banks.json", Bank.class);
        }
        catch (Exception e) {
            Log.e(PatcherV143.TAG, "error importing the banks JSON", e);
        }
        try {
            EncryptedJsonLoader.loadList(PatcherV143.TAG, (AppPropertyDao) BaseDaoFactory.getInstance().getDao(
                    connectionSource, AppProperty.class), context, "app_property.json", AppProperty.class);
        } catch (Exception e) {
            Log.e(PatcherV143.TAG, "error importing the app property JSON", e);
        }
        try {
            // The table is emptied first so it holds only rows from the asset; if the load then
            // fails, the table stays empty.
            TableUtils.clearTable(connectionSource, InvestorPaymentModeNetBanking.class);
            EncryptedJsonLoader.loadList(PatcherV143.TAG, (InvestorPaymentModeNetbankingDao) BaseDaoFactory.getInstance().getDao(
                    connectionSource, InvestorPaymentModeNetBanking.class), context, "investor_payment_mode_net_banking.json", InvestorPaymentModeNetBanking.class);
        } catch (Exception e) {
            Log.e(PatcherV143.TAG, "error importing the InvestorPaymentModeNetBanking assets JSON", e);
        }
    }
}
