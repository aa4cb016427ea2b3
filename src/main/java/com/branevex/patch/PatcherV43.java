/*
 * Runs three one-off data repairs in order, each in its own try so a failure in one does not stop
 * the next. The first renames the accounts of one bank id and repoints their debit cards' parent
 * ids. It also moves accounts whose id starts with a fixed word to a new id across accounts,
 * billers and transactions. The second corrects transaction dates that sit one month before their
 * message date. The third deletes user rows with an empty id when more than one user exists. The
 * outer catch covers only obtaining the three DAOs.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PatcherV43 extends BasePatcher {
    public static final String TAG = "PatcherV43";

    @Override
    public void apply() {
        try {
            final UserBillerDao ubDao = DaoFactory.getUserBillerDao(connectionSource);
            final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
            final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);

            // first we shall migrate all SBI group cards/accounts
            try {
                // The map holds only bank-type accounts, keyed by id. It answers whether a
                // rewritten parent id points at an existing bank account.
                List<UserAccount> accountList = userAccountDao.queryForAll();
                Map<String, UserAccount> sbiAccountMap = new HashMap<String, UserAccount>();
                for (UserAccount account : accountList) {
                    if ("bank".equalsIgnoreCase(account.getType())) {
                        sbiAccountMap.put(account.getId(), account);
                    }
                }
                for (UserAccount userAccount : accountList) {
                    // Every account with this bank id is renamed and saved, whatever its type.
                    // Only debit cards also get their parent id changed.
                    if ("2c9f8ce54ceb6c69014cef3a18286a60".equals(userAccount.getBankId())) {
                        try {
                            userAccount.setName("SBI Group");
                            userAccount.setBankName("SBI Group");
                            String parentId = userAccount.getParentAccountId();

                            // fix for debit cards
                            if ("debit-card".equalsIgnoreCase(userAccount.getType())) {
                                // Parent ids that already carry the new prefix are left alone.
                                // Others keep everything after their first four characters, so
                                // "ABCD1234" becomes the new prefix plus "1234". A parent id
                                // shorter than four characters throws here, and the catch below
                                // skips that account's save.
                                if (StringUtils.isNotEmpty(parentId) && !parentId.toUpperCase().startsWith("SBIG")) {
                                    String sbiParentId = "SBIG" + parentId.substring(4);
                                    if (sbiAccountMap.containsKey(sbiParentId)) {
                                        userAccount.setParentAccountId(sbiParentId);
                                    } else {
                                        // No bank account exists under the rewritten id, so the
                                        // link is dropped rather than left pointing at the old id.
                                        userAccount.setParentAccountId(null);
                                    }
                                }
                            }
                            userAccount.setSynced(false);
                            userAccountDao.update(userAccount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String accountId = userAccount.getId();
                        // TMB type accounts
                        if (StringUtils.isNotEmpty(accountId)) {
                            // The match is case-insensitive. The new id is a fixed prefix plus the
                            // last six characters of the old id, so an id shorter than six
                            // characters throws and is printed by the catch.
                            if (accountId.toUpperCase().startsWith("TEACHER")) {
                                // The account, biller and transaction updates share one catch. If
                                // one throws, the ones after it are not run for that account.
                                try {
                                    String newAccountId = "TMBL" + accountId.substring(accountId.length() - 6);
                                    // first update the account numbers.
                                    userAccountDao.updateAccountId(accountId, newAccountId, "TMB", true);

                                    //fix the user biller
                                    ubDao.updateAccountIdForUserBiller(accountId, newAccountId);

                                    // fix the user transactions data for the former account id.
                                    userTransactionDao.updateAccountIdForTransactions(accountId, newAccountId, "TMB");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error migrating SBI Group debit accounts", e);
            }

            // fix the user transaction date issue
            try {
                userTransactionDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws SQLException {
                        // Walks the whole transaction table through a cursor. The finally block
                        // closes it even when an update throws.
                        CloseableIterator<UserTransaction> trasactionIterator = userTransactionDao.iterator();
                        try {
                        while (trasactionIterator.hasNext()) {
                            UserTransaction userTransaction = trasactionIterator.next();
                            Date smsDate = userTransaction.getDate();
                            // A row qualifies when its message date falls on the same day as its
                            // transaction date D plus one month. The candidate date is then D plus
                            // twelve months. It is written, and the row flagged unsynced, only if
                            // it is not the same day as the message date plus 30 days.
                            Date txnDate = DateUtils2.addMonths(userTransaction.getTxnDate(), 1);

                            if (DateUtils2.isSameDay(smsDate, txnDate)) {
                                Date newTxnDate = DateUtils2.addDays(smsDate, 30);
                                Date originalTxnDate = DateUtils2.addMonths(userTransaction.getTxnDate(), 12);
                                if (!DateUtils2.isSameDay(originalTxnDate, newTxnDate)) {
                                    userTransaction.setTxnDate(originalTxnDate);
                                    userTransaction.setSynced(false);
                                    userTransactionDao.update(userTransaction);
                                }
                            }
                        }
                        } finally {
                            trasactionIterator.closeQuietly();
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "error fixing date issue in transactions", e);
            }

            // lets fix the user object, remove the one with null id.
            try {
                UserDao userDao = DaoFactory.getUserDao(connectionSource);
                List<User> userList = userDao.queryForAll();
                // With only one user row nothing is deleted, even if that row's id is empty.
                if (userList.size() > 1) {
                    for (User user : userList) {
                        if (StringUtils.isEmpty(user.getId())) {
                            userDao.delete(user);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error deleting user with null id", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV43", e);
        }
    }
}
