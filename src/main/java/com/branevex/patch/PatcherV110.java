/*
 * Runs a series of one-off data fixes in the order written. Each fix has its own try block, so an
 * exception in one is caught and does not stop the next. The fixes are: logging KYC analytics
 * events from a stored page-mode pref, setting investment accounts' date-current-updated from
 * their scheme, reloading UserViewFilter from the database, replacing payment templates from
 * "payment_templates.json", retyping accounts of two fixed bank ids to "mutual-funds", and
 * rewriting transactions and min app version for the templates that
 * getMsgTemplateGEAppVersion(100) returns. Every step works through the context and connection
 * inherited from BasePatcher.
 */
package com.branevex.patch;

import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.table.TableUtils;
import com.branevex.AppUtils;
import com.branevex.common.UserViewFilter;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.AppUtils2;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PatcherV110 extends BasePatcher {

    public static final String TAG = "PatcherV110";

    @Override
    public void apply() {
        // The pref defaults to null, so nothing is logged when it was never set; any exception in
        // this step is swallowed without a log.
        try {
            String kycMode = AppUtils.getStringPrefWithDefault(context, "pref.kyc.page.mode", (String) null);
            if (StringUtils.isNotEmpty(kycMode)) {
                Bundle params = new Bundle();
                params.putString("KYC Page Mode", kycMode);
                AppUtils.logBundleEvent(context, "Green Account Identity Start Application", params);

                InvestorDetailsDao investorDetailsDao = BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetails.class);
                List<InvestorDetails> result = investorDetailsDao.queryForAll();
                if (result != null && !result.isEmpty()) {
                    // Only the first InvestorDetails row is checked; an empty table skips the
                    // submit events.
                    InvestorDetails details = result.get(0);
                    // The submit events are logged only when a review status exists and is not
                    // "KYC INCOMPLETE" in any letter case, e.g. "kyc incomplete" is skipped while
                    // "PENDING" is logged.
                    if (StringUtils.isNotEmpty(details.getUserDataReviewStatus()) && !"KYC INCOMPLETE".equalsIgnoreCase(details.getUserDataReviewStatus())) {
                        params = new Bundle();
                        params.putString("KYC Page Mode", kycMode);
                        AppUtils2.logEvent(context, "Green Account KYC Submit", params);
                        // The timed event gets its own copy of the bundle rather than the instance
                        // already passed to logEvent.
                        AppUtils2.logTimedEvent(context, "GA KYC Submit", new Bundle(params));
                    }
                }
            }
        } catch (Exception ex) {
            // skip
        }
        
        try {
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
            List<UserAccount> mfAccounts = userAccountDao.getAllInvestmentAccounts();
            // One exception anywhere in this loop stops the remaining accounts and is logged
            // below.
            if (!mfAccounts.isEmpty()) {
                MutualFundSchemeDao mfsDao = DaoFactory.getMutualFundSchemeDao(connectionSource);
                InvestmentProductSchemeDao productSchemeDao = DaoFactory.getInvestmentProductSchemeDao(connectionSource);
                for (UserAccount account : mfAccounts) {
                    // update the date current updated to the latest nav date (or date modified) of its scheme
                    List<InvestmentProductScheme> schemes = productSchemeDao.getSchemesForProduct(account.getProductId());
                    // Only the first scheme linked to the product is used; a product with no
                    // schemes leaves the account unchanged.
                    InvestmentProductScheme scheme = schemes.size() > 0 ? schemes.get(0) : null;
                    if (scheme != null) {
                        MutualFundScheme mfScheme = mfsDao.queryForId(scheme.getSchemeId());
                        Date latestNavDate = null;
                        // The latest NAV date wins and the scheme's date modified is the fallback;
                        // a missing scheme row, or both dates null, means no update.
                        if (mfScheme != null) {
                            if (mfScheme.getLatestNavDate() != null) {
                                latestNavDate = mfScheme.getLatestNavDate();
                            } else {
                                latestNavDate = mfScheme.getDateModified();
                            }
                        }
                        if (latestNavDate != null) {
                            account.setDateCurrentUpdated(latestNavDate);
                            // Each account is written on its own, not in a batch.
                            userAccountDao.update(account);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Failed to update date current updated for investment accounts", ex);
        }

        try {
            // Called only for its effect; the returned value is ignored and failures are
            // swallowed.
            UserViewFilter.getInstanceFromDB(context);
        } catch (Exception ex) {
            // skip
        }

        try {
            // The table is emptied only once the file has loaded. If the load throws or returns
            // null, the old rows stay.
            PaymentTemplate[] paymentTemplates = SecureKeyStore.load(getStorage(), "payment_templates.json", PaymentTemplate[].class);
            if (paymentTemplates != null) {
                // Clearing and re-inserting are separate calls, so if an insert throws, the table
                // keeps only the rows written before it and the error is logged below.
                TableUtils.clearTable(connectionSource, PaymentTemplate.class);
                PaymentTemplateDao paymentTemplateDao = DaoFactory.getPaymentTemplateDao(connectionSource);
                for (PaymentTemplate pt : paymentTemplates) {
                    // createOrUpdate updates a row whose id already exists, so entries in the file
                    // that share an id collapse into one row and the later entry wins.
                    paymentTemplateDao.createOrUpdate(pt);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error importing payment templates Json", e);
        }
        try {
            UserAccountDao userAccountDao = BaseDaoFactory.getInstance().getDao(connectionSource, UserAccount.class);
            // Accounts whose bank_id matches either listed value are gathered; a row has one
            // bank_id, so no account appears twice.
            String[] ids = new String[] {"2c9f8d415166973f015167ae192e2779", "2c9f8d41511463530151382dbddb0dc7"};
            List<UserAccount> accounts = new ArrayList<>();
            for (String id : ids) {
                List<UserAccount> result = userAccountDao.queryForEq("bank_id", id);
                accounts.addAll(result);
            }
            if (!accounts.isEmpty()) {
                for (UserAccount account : accounts) {
                    // Only accounts not already typed "mutual-funds" (ignoring case) are written,
                    // so rerunning this step changes nothing.
                    if (!"mutual-funds".equalsIgnoreCase(account.getType())) {
                        account.setType("mutual-funds");
                        userAccountDao.update(account);
                    }
                }
            }
        } catch (Exception ex) {
            // skip
        }

        try {
            final MsgTemplateDao msgTemplateDao = DaoFactory.getMsgTemplateDao(connectionSource);
            final List<MsgTemplate> msgTemplateGEAppVersion = msgTemplateDao.getMsgTemplateGEAppVersion(100);
            if (!msgTemplateGEAppVersion.isEmpty()) {
                // One timestamp serves as the date modified of every rewritten transaction.
                Date dateModified = new Date();
                final List<UserTransaction> list = new ArrayList<>();
                final UserTransactionDao dao = BaseDaoFactory.getInstance().getDao(connectionSource, UserTransaction.class);
                for (MsgTemplate mt : msgTemplateGEAppVersion) {
                    List<UserTransaction> transactions = dao.getByMsgTemplateId(mt.getId());
                    if (!transactions.isEmpty()) {
                        for (UserTransaction txn : transactions) {
                            // Each replacement object carries the original id and only the fields
                            // copied below, with its txn date reset to the stored date; this
                            // object, not the loaded row, is what gets passed to update.
                            UserTransaction updatedUt = new UserTransaction();
                            updatedUt.setId(txn.getId());
                            updatedUt.setMsg(txn.getMsg());
                            updatedUt.setMsgId(txn.getMsgId());
                            updatedUt.setTxnDate(txn.getDate());
                            updatedUt.setDate(txn.getDate());
                            updatedUt.setUserId(txn.getUserId());
                            updatedUt.setAddress(txn.getAddress());
                            updatedUt.setDateCreated(txn.getDateCreated());
                            updatedUt.setOriginalAddress(txn.getOriginalAddress());
                            updatedUt.setDateModified(dateModified);
                            list.add(updatedUt);
                        }
                    }
                }
                if (!list.isEmpty()) {
                    try {
                        // All collected updates run inside one callBatchTasks call; a failure
                        // there is logged, and the template step below still runs.
                        dao.callBatchTasks(new Callable<Object>() {
                            @Override
                            public Object call() throws SQLException {
                                for (UserTransaction userTxn : list) {
                                    dao.update(userTxn);
                                }
                                return null;
                            }
                        });
                    } catch (Exception ex) {
                        Log.e(TAG, "error fixing txn for mutual-fund accounts", ex);
                    }
                }
                // Runs even when no transactions were found or their batch failed.
                try {
                    msgTemplateDao.callBatchTasks(new Callable<Object>() {
                        @Override
                        public Object call() throws SQLException {
                            for (MsgTemplate mt : msgTemplateGEAppVersion) {
                                // Templates below 150 are raised to 150, e.g. 120 becomes 150,
                                // while 150 or 200 stay as they are.
                                if (mt.getMinAppVersion() < 150) {
                                    mt.setMinAppVersion(150);
                                    msgTemplateDao.update(mt);
                                }
                            }
                            return null;
                        }
                    });
                } catch (Exception ex) {
                    Log.e(TAG, "error fixing templates for mutual-fund accounts", ex);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error fixing txn and templates for mutual-fund accounts", e);
        }
    }
}
