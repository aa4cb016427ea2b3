/*
 * Runs three independent repairs on the app database, each wrapped so a failure is logged and the
 * next repair still runs. It deletes accounts whose ids match a fixed prefix and end in "is". It
 * moves accounts on any of a fixed set of bank ids onto one bank id, renaming each account and
 * repointing its billers and transactions, and then starts the indexing service. Last, it clears
 * the dismissed flag on account-missing notifications.
 */
package com.branevex.patch;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserNotification;
import com.branevex.services.IndexingService;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PatcherV122 extends BasePatcher {
    public static final String TAG = "PatcherV122";
    @Override
    public void apply() {

        // delete the user accounts which are synced wrongly from SMS
        try{
            final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
            // The LIKE pattern only selects candidates by id prefix. The loop re-checks each
            // trimmed, lower-cased id and deletes it only when it also ends in "is".
            List<UserAccount> userAccountsList = userAccountDao.queryForLike("id", "HDFC%");
            for(UserAccount ua: userAccountsList){
                String account = ua.getId().trim().toLowerCase();
                if(account.startsWith("hdfc") && account.endsWith("is")){
                    userAccountDao.delete(ua);
                }
            }
        }catch(Exception e){
            Log.e(TAG, "Failed to delete the wrong HDFC account created from balance SMS", e);
        }

        try {
            final UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connectionSource);
            final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
            final UserTransactionDao userTransactionDao  = DaoFactory.getUserTransactionDao(connectionSource);

            // Step 1 - Update the Account-Bank Ids
            try {
                List<UserAccount> accounts = userAccountDao.queryForAll();
                    for (UserAccount account : accounts) {
                        String bankId = account.getBankId();
                        // An account is migrated when its bank id is any of the seven listed ids.
                        // The last of these is also the target id, so accounts already on the
                        // target bank are still rewritten and renamed.
                        if ("2c9f8003491942a101491e918c685780".equals(bankId) ||
                                "2c9f8ce54919308901491d7557b61336".equals(bankId) ||
                                "2c9f8ce54919308901491dc6b1e3138e".equals(bankId) ||
                                "2c9f8ce54919308901491dd3cb78139f".equals(bankId) ||
                                "2c9f8ce54919308901491dd5006c13a1".equals(bankId) ||
                                "2c9f8ce549b344010149b8b13edd28d1".equals(bankId) ||
                                "2c9f8ce54ceb6c69014cef3a18286a60".equals(bankId)) {
                            try {
                                // move the account to the SBI Group bank
                                account.setBankId("2c9f8ce54ceb6c69014cef3a18286a60");

                                // rename the account id to the SBI Group prefix and repoint billers and transactions
                                userAccountDao.update(account);
                                // The account row is saved with its new bank id before the rename.
                                // The new id drops the first four characters of the old one and
                                // prepends the literal new prefix, so an id ending in "1234" keeps
                                // "1234" after the prefix.
                                String oldId = account.getId();
                                String newId = "SBIG" + oldId.substring("SBIH".length());
                                // The account, its billers and its transactions are all moved from
                                // oldId to newId. A failure here is caught per account, so the
                                // remaining accounts are still processed.
                                userAccountDao.updateAccountId(oldId, newId, "SBI Group", true);
                                userBillerDao.updateAccountIdForUserBiller(oldId, newId);
                                userTransactionDao.updateAccountIdForTransactions(oldId, newId, "SBI Group");
                            } catch (Exception e) {
                                Log.e(TAG, "error migrating SBI Group bank account:" + account.getId(), e);
                            }
                        }

                    }
            } catch (Exception e) {
                Log.e(TAG, "error migrating SBI Group bank accounts", e);
            }


            //Start the Indexing Service
            Intent i = new Intent(context, IndexingService.class);
            // The indexing service starts even if the migration loop failed, because that loop has
            // its own catch. It is skipped only when getting a DAO or starting the service throws.
            context.startService(i);

        } catch (Exception e) {
            Log.e(TAG, "error fixing the SBI aafilicate accounts", e);
        }

        {
            //Clear the dismissed flag of the missing Account notifications
            try {
                final Date date = new Date();
                final UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(getConnection());
                List<UserNotification> dismissedNotifications = userNotificationDao.getDismissedNotifications(null, null, UserNotification.ACCOUNT_MISSING);
                for (final UserNotification notification : dismissedNotifications) {
                    // Each notification is updated in its own batch task. One timestamp, taken
                    // before the loop, marks every cleared notification as modified.
                    userNotificationDao.callBatchTasks(new Callable<Object>() {
                        @Override
                        public Object call() throws SQLException {
                            notification.setDateModified(date);
                            notification.setUserDismissed(false);
                            userNotificationDao.update(notification);
                            return null;
                        }
                    });
                }

            } catch (Exception e) {
                Log.e(TAG, "error migrating SBI Group bank accounts", e);
            }
        }
    }
}
