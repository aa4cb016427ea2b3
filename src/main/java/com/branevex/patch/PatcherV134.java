/*
 * Upgrade step that cancels the sync and evening alarms, then replaces the investment product,
 * product scheme and mutual fund scheme tables with rows loaded from bundled JSON assets, and
 * re-derives the activated products. It also forces the payment page mode preference, resets every
 * bill of billers with type id 13, starts MFSIPLinkageService and reloads the data cache. Every
 * step except the preference write sits in its own try/catch, so one failing import does not stop
 * the rest. The product table is the only one whose activation flags are carried across the
 * reload.
 */
package com.branevex.patch;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.table.TableUtils;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.services.MFSIPLinkageService;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.InvestmentUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PatcherV134 extends BasePatcher {
    public static final String TAG = "PatcherV134";

    @Override
    public void apply() {
        // reset the alarms
        try {
            DailyAlarmBroadcastReceiver.cancelSyncAndEveningAlarms(context);
        } catch (Exception e) {
            Log.e(TAG, "error resetting the alarms", e);
        }

        // ensure that we load the latest investment products
        try {
            InvestmentProductDao investmentProductDao = (InvestmentProductDao) BaseDaoFactory
                    .getInstance().getDao(connectionSource,
                            InvestmentProduct.class);

            // Existing products are read before the table is cleared so that their activation
            // flags can be copied onto the freshly loaded rows afterwards.
            List<InvestmentProduct> existingProducts = investmentProductDao.queryForAll();

            TableUtils.clearTable(connectionSource, InvestmentProduct.class);
            EncryptedJsonLoader.loadList(TAG, investmentProductDao,
                    context, "investment_product.json",
                    InvestmentProduct.class);

            // Activation is matched by product code. A product that was activated and still exists
            // under the same code in the new JSON is activated again, while codes absent from the
            // new data are simply dropped.
            for (InvestmentProduct existingProduct: existingProducts) {
                if (existingProduct.isActivated()) {
                    InvestmentProduct newProduct = investmentProductDao.getForCode(existingProduct.getCode());
                    if (newProduct != null) {
                        newProduct.setActivated(true);
                        investmentProductDao.update(newProduct);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error importing the investment products JSON", e);
        }

        // ensure that we load the latest investment product scheme
        try {
            // The table is cleared before the load, so if loading throws, this table is left empty
            // rather than holding its old rows.
            TableUtils.clearTable(connectionSource, InvestmentProductScheme.class);
            InvestmentProductSchemeDao investmentProductSchemeDao = (InvestmentProductSchemeDao) BaseDaoFactory
                    .getInstance().getDao(connectionSource,
                            InvestmentProductScheme.class);
            EncryptedJsonLoader.loadList(TAG, investmentProductSchemeDao,
                    context, "investment_product_scheme.json",
                    InvestmentProductScheme.class);
        } catch (Exception e) {
            Log.e(TAG,
                    "error importing the investment product scheme JSON", e);
        }

        // ensure that we load the latest mutual fund schemes
        try {
            TableUtils.clearTable(connectionSource, MutualFundScheme.class);
            MutualFundSchemeDao mutualFundSchemeDao = (MutualFundSchemeDao) BaseDaoFactory
                    .getInstance().getDao(connectionSource,
                            MutualFundScheme.class);
            EncryptedJsonLoader.loadList(TAG, mutualFundSchemeDao,
                    context, "mutual_fund_scheme.json",
                    MutualFundScheme.class);
        } catch (Exception e) {
            Log.e(TAG,
                    "error importing the MutualFundScheme assets JSON", e);
        }

        try {
            // This runs after all three tables have been reloaded, so it works on the new rows.
            InvestmentUtils.refreshActivatedProducts(connectionSource);
        } catch (Exception e) {
            Log.e(TAG, "error reactivating investment products", e);
        }

        // Unlike the other steps, this write is not wrapped in a try/catch. Any exception from it
        // leaves apply before the bill reset, the service start and the cache reload.
        AppUtils.putStringPref(context, "investments.payment.page.mode", "TWO_PAGE");

        // reset the bills of the mutual fund SIP billers
        try {
            // The whole reset is skipped when there is no connection or when no biller has type id
            // 13.
            if(getConnection() != null) {
                final UserBillerDao userBillerDao = (UserBillerDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserBiller.class);
                final List<UserBiller> userBillers = userBillerDao.getUserBillerByBillerTypeId(13);
                if(userBillers != null && !userBillers.isEmpty()) {
                    final Date date = new Date();

                    final UserBillDao userBillDao = (UserBillDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserBill.class);
                    // All bill updates run in one batch task, and a single timestamp is shared by
                    // every updated bill.
                    userBillDao.callBatchTasks(new Callable<Object>() {
                        @Override
                        public Object call() {
                            for (final UserBiller biller : userBillers) {
                                // A failure for one biller is logged without the exception, and
                                // the loop moves on to the next biller.
                                try {
                                    List<UserBill> bills = userBillDao.getBillsForBiller(biller.getId());
                                    for (UserBill userBill : bills) {
                                        // Each bill is set back to active and loses its debit
                                        // transaction list and off-transaction id. It is then
                                        // flagged unsynced and given the shared modified date.
                                        userBill.setDebitTxnList(null);
                                        userBill.setStatus(UserBill.STATUS_ACTIVE);
                                        userBill.setOffTransactionId(0);
                                        userBill.setSynced(false);
                                        userBill.setDateModified(date);
                                        userBillDao.update(userBill);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Failed to update the SIP: " + biller.getId());
                                }
                            }
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error in resetting the SIP Bill Payments", e);
        }

        try {
            Intent linkSIPToOrder = new Intent(context, MFSIPLinkageService.class);
            // The linkage service is started only after the bills have been reset.
            context.startService(linkSIPToOrder);
        } catch (Exception e) {
            Log.e(TAG, "error in starting service MFSIPLinkageService", e);
        }

        try {
            //reload the DataCache
            DataCache cache = DataCache.getInstance(context);
            // The cache is reloaded last, after every database change above.
            cache.reload();
        } catch (Exception e) {
            Log.e(TAG, "error while refreshing DataCache", e);
        }
    }
}
