/*
 * Repairs accounts, notifications, message templates and transaction dates in stages run in order.
 * Accounts whose id starts with "other-xbank{" are recreated under a random "OTHER-x" id, the old
 * rows are deleted, and their transactions are moved through an old-to-new id map. Account-missing
 * notifications are then pruned and message templates are re-imported for each transaction
 * address. Finally, transactions from getDateFormatAffectedTxns are re-dated through
 * TransactionProcessor and written in one batch. If the template or transaction DAO can't be
 * obtained, apply returns before the last two stages; other failures are logged and the next stage
 * runs.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.TransactionProcessor;
import com.branevex.common.UserViewFilter;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PatcherV115 extends BasePatcher {

    public static final String TAG = "PatcherV115";

    @Override
    public void apply() {
        // fix Other Bank Accounts
        try {
            // fix duplicate Other X ACCOUNT and affected txns
            Map<String, String> duplicateAccBefAfter = new HashMap<>();
            final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
            List<UserAccount> userAccounts = userAccountDao.queryForAll();
            for (UserAccount uA : userAccounts) {
                String accountId = uA.getId();
                // Matching ignores case; an account with a null id would throw here, ending this
                // whole stage with the log below.
                if (accountId.toLowerCase().startsWith("other-xbank{")) {
                    boolean created = false;
                    // The same object gets a new id and is inserted as a new row, while the old
                    // row stays until the bulk delete below; each failed insert is logged and
                    // retried with another random id.
                    while (!created) {
                        try {
                            // create new other bank account
                            String id = "OTHER-x" + AppUtils.randomInt(1000, 9999);
                            uA.setId(id);
                            userAccountDao.create(uA);
                            created = true;

                            // The map is keyed by old id and is the only link the transaction fix
                            // below has from an old account to its new one.
                            duplicateAccBefAfter.put(accountId, id);
                            Log.e(TAG, "Fixed Other bank account to " + id + " from " + accountId);
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to create new other bank account", e);
                        }
                    }
                }
            }
            // Deletion and the transaction move happen only when at least one account was
            // recreated in this run.
            if (duplicateAccBefAfter.size() > 0) {
                try {
                    // delete all other duplicate bank accounts
                    int deleted = userAccountDao.deleteOtherBankAccountWithIssue();
                    // The log compares the count this DAO call reports as deleted with the number
                    // of accounts recreated above.
                    Log.e(TAG, "Deleted " + deleted + " out of " + duplicateAccBefAfter.size() + " affected Other bank accounts.");
                } catch (Exception e) {
                    Log.e(TAG, "Failed to delete other bank accounts", e);
                }
                try {
                    // move affected transactions from the duplicate other x accounts to the new accounts
                    final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
                    List<UserTransaction> otherAccountTxns = userTransactionDao.getTxnsForOtherBankIssue();
                    Log.e(TAG, "Affected Txn Count: " + otherAccountTxns.size());
                    int fixCount = 0;
                    // Each transaction is handled on its own, so a failed update is logged and the
                    // rest continue.
                    for (UserTransaction txn : otherAccountTxns) {
                        try {
                            String accountId = txn.getAccountId();
                            // Transactions whose account id is empty or not in the map are left
                            // unchanged and only logged.
                            if (StringUtils.isNotEmpty(accountId) && duplicateAccBefAfter.containsKey(accountId)) {
                                txn.setAccountId(duplicateAccBefAfter.get(accountId));
                                userTransactionDao.update(txn);
                                fixCount++;
                                Log.e(TAG, "Fixed txn Id: " + txn.getId());
                            } else {
                                Log.e(TAG, "Txn has no matching account: " + accountId);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to delete other bank account txn", e);
                        }
                    }
                    Log.e(TAG, "Fixed " + fixCount + " affected txns");
                } catch (Exception e) {
                    Log.e(TAG, "Failed to fix other bank account affected txns", e);
                }

                // Reloads the view filter from the database after the accounts changed; its return
                // value is ignored.
                UserViewFilter.getInstanceFromDB(context);
            }
        } catch (Exception ex) {
            Log.e(TAG, "error while updating user account & user txn", ex);
        }

        try {
            // delete account missing notifications unless their txn is on a bank or card account
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
            UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(connectionSource);
            List<UserNotification> userNotifications = userNotificationDao
                    .getNotificationsPendingUserInput(null, null);
            for (UserNotification notification : userNotifications) {
                try {
                    boolean validAccount = true;
                    // Only ACCOUNT_MISSING notifications are checked and every other type is kept.
                    // A missing txn, an empty account type or a type such as "wallet" leads to
                    // deletion, while "Bank" or "credit-card" keeps the notification.
                    if (UserNotification.ACCOUNT_MISSING == notification.getType()) {
                        UserTransaction txn = userTransactionDao.queryForId(notification.getTxnId());
                        if (txn == null || StringUtils.isEmpty(txn.getAccountType())
                                || !("bank".equalsIgnoreCase(txn.getAccountType())
                                    || "debit-card".equalsIgnoreCase(txn.getAccountType())
                                    || "credit-card".equalsIgnoreCase(txn.getAccountType()))) {
                            validAccount = false;
                        }
                    }
                    if (!validAccount) {
                        // A failed delete is logged inside the loop and the next notification is
                        // processed.
                        userNotificationDao.delete(notification);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error while updating user notification", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error while updating user notification", e);
        }

        // fix msg templates
        final MsgTemplateDao msgTemplateDao;
        final UserTransactionDao userTransactionDao;
        // If either DAO can't be obtained, apply returns here and both the template re-import and
        // the date fix are skipped.
        try {
            msgTemplateDao = DaoFactory.getMsgTemplateDao(connectionSource);
            userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
        } catch (Exception e) {
            Log.e(TAG, "error while fixing msh templates", e);
            return;
        }
        try {
            // Each address is handled in its own try block, so one failing file doesn't stop the
            // others.
            List<UserTransaction> addresses = userTransactionDao.getAddresses(null);
            for (UserTransaction txn : addresses) {
                try {
                    if (StringUtils.isNotEmpty(txn.getAddress())) {
                        Log.e(TAG, "Imported msg template for address: " + txn.getAddress());
                        // The file name uses the trimmed, lower-cased address, e.g. " AB-Bank "
                        // gives "mt-ab-bank.json".
                        String templateFileName = "mt-" + txn.getAddress().trim().toLowerCase() + ".json";
                        List<MsgTemplate> msgTemplates = EncryptedJsonLoader.loadList(TAG,
                                msgTemplateDao, context, templateFileName, MsgTemplate.class);
                        // The count is only logged; a null list would throw here and be caught for
                        // this address.
                        int count = msgTemplates.size();
                        Log.e(TAG, "COUNT: " + txn.getAddress() + " = " + count);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error importing templates for address: " + txn.getAddress(), e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "msg templates re-import", e);
        }
        try {
            // fix user txns affected by the date format issue
            Date now = new Date();
            User user = getUser();
            final List<UserTransaction> dateFormatAffectedTxns = userTransactionDao.getDateFormatAffectedTxns();
            // With no user or no affected transactions, apply ends here; this is the last stage,
            // so nothing else is skipped.
            if (user == null || dateFormatAffectedTxns.isEmpty()) {
                return;
            }
            final TransactionProcessor transactionProcessor = new TransactionProcessor(context, user);
            // The processor gets the patcher's connection before any getDateFromTemplate call
            // below.
            transactionProcessor.initConnection(connectionSource);
            // Caches templates by id so each is queried once; ids that are not found are not
            // cached and are queried again for every transaction that uses them.
            Map<String, MsgTemplate> templateMap = new HashMap<>();
            for (Iterator<UserTransaction> iter = dateFormatAffectedTxns.iterator(); iter.hasNext(); ) {
                try {
                    UserTransaction dfa = iter.next();
                    boolean updated = false;
                    if (dfa != null) {
                        String msgTemplateId = dfa.getMsgTemplateId();
                        MsgTemplate msgTemplate = null;
                        if (templateMap.containsKey(msgTemplateId)) {
                            msgTemplate = templateMap.get(msgTemplateId);
                        } else {
                            msgTemplate = msgTemplateDao.queryForId(msgTemplateId);
                            if (msgTemplate != null) {
                                templateMap.put(msgTemplateId, msgTemplate);
                            }
                        }
                        // Only transactions whose template has a min app version below 100 are
                        // re-dated; a missing template leaves the transaction out.
                        if (msgTemplate != null && msgTemplate.getMinAppVersion() < 100) {
                            Date txnDate = transactionProcessor.getDateFromTemplate(dfa);
                            if (txnDate != null) {
                                // The id joins address, the message's hash code and the date in
                                // epoch milliseconds with dashes, e.g. address "AB", hash 123 and
                                // time 5000 give "AB-123-5000".
                                String msgId = dfa.getAddress() + "-" + dfa.getMsg().hashCode() + "-" + txnDate.getTime();
                                // If the stored msgId already matches, ignoring case, the
                                // transaction is left as it is.
                                if (!msgId.equalsIgnoreCase(dfa.getMsgId())) {
                                    // add the txn's old msgId to the list of txns marked for delete
                                    AppUtils.addToPrefList(context, "txns_marked_for_delete", dfa.getMsgId());
                                    dfa.setTxnDate(txnDate);
                                    dfa.setMsgId(msgId);
                                    dfa.setDateModified(now);
                                    updated = true;
                                }
                            }
                        }
                    }
                    if (!updated) {
                        // Unchanged entries are removed so that the batch below writes only
                        // re-dated transactions. An exception after next() skips this removal, so
                        // that entry stays in the list and is written as it is.
                        iter.remove();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "User Txn reprocess failed", e);
                }
            }
            // The list can be empty after the removals, and then no batch runs; otherwise all
            // updates go through one callBatchTasks call and a failure is logged below.
            if (dateFormatAffectedTxns.size() > 0) {
                userTransactionDao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        for (UserTransaction txn : dateFormatAffectedTxns) {
                            userTransactionDao.update(txn);
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "User Txn fix failed", e);
        }
    }
}
