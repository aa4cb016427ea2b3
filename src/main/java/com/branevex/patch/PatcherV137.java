/*
 * Upgrade step made of five independent repairs, each in its own try/catch. It loads billers and
 * multilingual content from bundled JSON assets and removes duplicate auto-link bank rows,
 * blanking their missing account types. It replaces regular notification metadata with the set
 * stored in nmd.json, disabling entries no longer in that set. Finally it groups bank and card
 * accounts by bank id plus the last three id characters. Where a group holds exactly two accounts
 * and only one has a digit fourth from the end, it merges the other into that one and repoints its
 * billers and transactions.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.db.AutoLinkBankDao;
import com.branevex.db.BillerDao;
import com.branevex.db.MultilingualContentDao;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.AutoLinkBank;
import com.branevex.db.model.Biller;
import com.branevex.db.model.MultilingualContent;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class PatcherV137 extends BasePatcher{
    public static final String TAG = "PatcherV137";

    @Override
    public void apply() {
        // reload the billers JSON
	    {
		    try {
	            // The biller asset is loaded into the existing table without clearing it first.
	            BillerDao billersDao = (BillerDao) BaseDaoFactory.getInstance().getDao(connectionSource, Biller.class);
	            EncryptedJsonLoader.loadList(TAG, billersDao, context, "billers.json", Biller.class);
		    } catch (Exception e) {
				Log.e(TAG, "error importing billers Json", e);
		    }
        }


        try {
            final AutoLinkBankDao autoLinkBankDao = (AutoLinkBankDao) BaseDaoFactory.getInstance().getDao(connectionSource, AutoLinkBank.class);
            List<AutoLinkBank> lbs = autoLinkBankDao.queryForAll();
            // With zero or one row there can be no duplicate, so nothing is changed.
            if(lbs != null && lbs.size() > 1) {
                Set<AutoLinkBank> set = new HashSet<AutoLinkBank>();
                Iterator<AutoLinkBank> lbsItr = lbs.iterator();
                while(lbsItr.hasNext()) {
                    AutoLinkBank ld = lbsItr.next();
                    // Duplicates are found through the set, so they depend on AutoLinkBank's
                    // equals and hashCode. The first occurrence of each row goes into the set and
                    // is removed from the list, leaving only the repeats in the list: rows A, B, A
                    // leave set {A, B} and list [A].
                    if(!set.contains(ld)) {
                        set.add(ld);
                        lbsItr.remove();
                    }
                }

                // When no duplicates were found nothing is written, so blank account types are
                // also left unchanged in that case.
                if(lbs.size() > 0) {
                    final List<AutoLinkBank> list = lbs;
                    final Set<AutoLinkBank> calcSet = set;
                    autoLinkBankDao.callBatchTasks(new Callable<Object>() {
                        @Override
                        public Object call() throws SQLException {
                            // The repeats are deleted first. Then every kept row with a blank
                            // account type has an empty string stored instead, all inside one
                            // batch task.
                            for(AutoLinkBank ld : list) {
                                autoLinkBankDao.delete(ld);
                            }

                            for(AutoLinkBank ld : calcSet) {
                                if(StringUtils.isBlank(ld.getAccountType())) {
                                    ld.setAccountType("");
                                    autoLinkBankDao.update(ld);
                                }
                            }
                            return null;
                        }
                    });

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error fixing the AutoLinkBank entries in DB", e);
        }

        try {
            // populate multi lingual data into db
            MultilingualContentDao multilingualContentDao = (MultilingualContentDao) BaseDaoFactory
                    .getInstance().getDao(connectionSource,
                            MultilingualContent.class);

            EncryptedJsonLoader.loadList(TAG, multilingualContentDao,
                    context, "multilingual_content.json",
                    MultilingualContent.class);
        } catch (Exception e) {
            Log.e(TAG,
                    "error importing the MultilingualContent assets JSON", e);
        }

        try {
            //handle the updated notification Meta Data here.
            //Update these guys in DB
            NotificationMetaData[] metaData = SecureKeyStore.load(getStorage(),
                    "nmd.json", NotificationMetaData[].class);
            // A missing or empty stored array leaves the existing metadata untouched.
            if(metaData != null && metaData.length > 0) {
                List<NotificationMetaData> updatedMetaData = Arrays.asList(metaData);
                NotificationMetaDataDao notificationMetaDataDao = (NotificationMetaDataDao) BaseDaoFactory.getInstance().getDao(connectionSource, NotificationMetaData.class);
                // Only metadata of the "regular" kind is compared against the stored set.
                List<NotificationMetaData> existingMetaData = notificationMetaDataDao.getNotificationMetaData("regular");
                // removeAll relies on NotificationMetaData.equals. It leaves in the existing list
                // only the regular entries that have no equal in the stored set.
                existingMetaData.removeAll(updatedMetaData);
                final List<NotificationMetaData> finalList = existingMetaData;
                final List<NotificationMetaData> updatedList = updatedMetaData;
                final NotificationMetaDataDao finalNotificationMetaDataDao = notificationMetaDataDao;
                final NotificationMetaDataDao finalNotificationMetaDataDao2 = notificationMetaDataDao;
                notificationMetaDataDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws SQLException {
                        // Existing regular entries that are absent from the stored set are
                        // disabled rather than deleted. Every stored entry is then created or
                        // updated, all in one batch task.
                        for (NotificationMetaData data : finalList) {
                            data.setEnabled(false);
                            finalNotificationMetaDataDao.createOrUpdate(data);
                        }

                        for (NotificationMetaData data : updatedList) {
                            finalNotificationMetaDataDao2.createOrUpdate(data);
                        }
                        return null;
                    }
                });
            }

        }catch (Exception e) {
            Log.e(TAG, "error updating the notification meta data", e);
        }



        // Check for users who had a 3-digit account code and have now synced a 4-digit account, combine them
        try {
            final UserAccountDao userAccountDao = (UserAccountDao) BaseDaoFactory
                    .getInstance().getDao(connectionSource,
                            UserAccount.class);

            final List<UserAccount> accountList = userAccountDao.queryForAll();
            if(!accountList.isEmpty()) {
                final Map<String, List<UserAccount>> groupMap = new HashMap<String, List<UserAccount>>();
                for(UserAccount userAccount : accountList) {
                    // consider only accounts which have a bank id
                    String bankId = userAccount.getBankId();
                    // Only accounts with a non-blank bank id and a type of bank, credit-card or
                    // debit-card, compared ignoring case, are grouped.
                    if(!StringUtils.isBlank(bankId)) {
                        if("bank".equalsIgnoreCase(userAccount.getType()) ||
                                "credit-card".equalsIgnoreCase(userAccount.getType()) ||
                                "debit-card".equalsIgnoreCase(userAccount.getType())) {
                            // The group key joins the bank id and the last three characters of the
                            // account id. Ids ending in "X123" and "1123" under the same bank
                            // therefore share the key "<bankId>__123".
                            String groupId = bankId + "__" +
                                                userAccount.getId().substring(userAccount.getId().length() - 3);

                            //get the group of user accounts for the groupId
                            List<UserAccount> userAccounts = groupMap.get(groupId);
                            if(userAccounts == null) {
                                userAccounts = new ArrayList<UserAccount>();
                                groupMap.put(groupId, userAccounts);
                            }
                            userAccounts.add(userAccount);
                        }
                    }
                }

                // Merge the groups holding one 3-digit and one 4-digit account
                for (String key : groupMap.keySet()) {
                    List<UserAccount> userAccounts = groupMap.get(key);

                    // Check if we have two accounts
                    if(userAccounts.size() > 1) {
                        boolean matchFound = false;
                        final String oldId;
                        final String newId;
                        // Only groups of exactly two accounts can be merged. Groups of three or
                        // more leave both ids null and are left alone.
                        if (userAccounts.size() == 2) {
                            UserAccount ua1 = userAccounts.get(0);
                            UserAccount ua2 = userAccounts.get(1);
                            String id1 = ua1.getId();
                            String id2 = ua2.getId();
                            // This takes each id's fourth character from the end: for "ACCT1123"
                            // that is "1", and for "ACCTX123" it is "X".
                            String lastDigit1 = id1.substring(id1.length() - 4, id1.length() - 3);
                            String lastDigit2 = id2.substring(id2.length() - 4, id2.length() - 3);

                            // Make sure one of the account ids is 3-digit and the other is 4-digit
                            final boolean firstDigit = lastDigit1.matches("[0-9]");
                            final boolean secondDigit = lastDigit2.matches("[0-9]");
                            // The exclusive or lets a merge happen only when exactly one of the
                            // two characters is a digit. The id with the digit becomes newId and
                            // the other becomes oldId. If both or neither are digits, nothing is
                            // merged.
                            if (firstDigit ^ secondDigit) {
                                newId = firstDigit ? id1 : id2;
                                oldId = firstDigit ? id2 : id1;
                                matchFound = true;
                            } else {
                                oldId = null;
                                newId = null;
                            }
                        } else {
                            oldId = null;
                            newId = null;
                        }

                        // Merge the 3-digit account into the 4-digit one
                        if(matchFound) {
                            // After the accounts are merged, billers and transactions that still
                            // hold oldId are repointed to newId.
                            userAccountDao.mergeAccounts(oldId, newId);

                            // fix the bank postings to ensure the accounts are not broken
                            final UserBillerDao userBillerDao = (UserBillerDao) BaseDaoFactory
                                    .getInstance().getDao(connectionSource,
                                            UserBiller.class);

                            final UserTransactionDao userTransactionDao = (UserTransactionDao) BaseDaoFactory.getInstance().getDao(connectionSource,
                                    UserTransaction.class);

                            // update the user billers to point to the new account id
                            userBillerDao.updateAccountIdForUserBiller(oldId, newId);

                            // update the user transactions to point to the new account id
                            userTransactionDao.updateAccountIdForTransactions(oldId, newId,
                                    null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error fixing the 3-digit accounts", e);
        }
    }
}
