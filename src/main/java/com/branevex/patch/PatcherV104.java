/*
 * Runs three upgrade tasks, each guarded so one failure does not stop the next: logging the system
 * language once, re-importing message templates for each transaction address, and reprocessing
 * unprocessed transactions for users created before a fixed cutoff. The reprocessing saves changed
 * transactions and the processor's accounts, syncs the templates it used, and broadcasts a
 * new-messages intent.
 */
package com.branevex.patch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.TransactionProcessor;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.Qualifier;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PatcherV104 extends BasePatcher {
	
	public static final String TAG = "PatcherV104";
	
	@Override
	public void apply() {
		try{
			Locale locale = Locale.getDefault();
			
			// The flag is set only after the event is logged, so if logging throws the flag stays
			// false.
			boolean eventSent = AppUtils.getBoolPref(context, "PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT", false );
			if (!eventSent) {
				Bundle b = new Bundle();
				b.putString("Language",locale.getLanguage());
				AppUtils.logBundleEvent(context, "Vernacular System Level Language", b);
				AppUtils.putBoolPref(context, "PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT", true);
				
			}
		}
		catch(Exception e)
		{
			Log.e(TAG,"Sending Language set event for all upgrading users too",e);
		}

		try {
			MsgTemplateDao msgTemplateDao = DaoFactory.getMsgTemplateDao(getConnection());
			UserTransactionDao txnsDao = DaoFactory.getUserTransactionDao(getConnection());
			
			//do the resync based on table content
			try {
				List<UserTransaction> txns = txnsDao.getAddresses(null);
				// Read once before the loop, so templates imported for one address are not added
				// to this set and the filter only skips ids stored at the start.
				final Set<String> existingTmpls = msgTemplateDao.getAllTemplateIds();
				for (final UserTransaction txn : txns) {
					try {
						if (StringUtils.isNotEmpty(txn.getAddress())) {
							Log.e(TAG, "Imported msg template for address: " + txn.getAddress() );
							// For example address " AB-XY " gives mt-ab-xy.json; lower-casing uses
							// the default locale.
							String msgTmplName = "mt-" + txn.getAddress().trim().toLowerCase() + ".json";
							List<MsgTemplate> mtList = EncryptedJsonLoader.loadList(TAG, msgTemplateDao, context, msgTmplName, MsgTemplate.class, new Qualifier<MsgTemplate>() {
								@Override
								public boolean qualifies(MsgTemplate data) {
									return !existingTmpls.contains(data.getId());
								}
							}
							);
							Log.e(TAG, "COUNT: " + txn.getAddress() + " = " + mtList.size() );
						}
					} catch (Exception e) {
						Log.e(TAG, "error importing templates for address: " + txn.getAddress(), e);
					}
				}
			} catch ( Exception e ) {
				Log.e(TAG, "msg templates re-import for wrong bundle in last release", e);
			}
			
			
			//re-tag unprocessed transactions
			try {
				final User user = getUser();
				Date dateNewParsing = DateUtils2.makeDate(3, 7, 2016, 21, 45);
				// The whole reprocessing block is skipped when there is no user, no creation date,
				// or the user was not created before the cutoff.
				if ( user != null && user.getDateCreated() != null && DateUtils2.isBefore(user.getDateCreated(), dateNewParsing) ) {
					//user exists and was created before the new parsing method
					//so check for all transactions earlier and re-tag them
					TransactionProcessor tp = new TransactionProcessor(context, user);
					tp.initConnection(connectionSource);
					UserTransactionDao txnsDAO = DaoFactory.getUserTransactionDao(getConnection());
					UserAccountDao accountDao = DaoFactory.getUserAccountDao(txnsDAO.getConnectionSource());
					
					//reprocess only unprocessed ones here
					List<UserTransaction> txns = txnsDAO.getUnprocessedTransactions();
					Log.e(TAG, "Processing unprocessed txns: " + txns.size());
					int count = 0;
					for (Iterator<UserTransaction> iter = txns.iterator(); iter.hasNext(); ) {
						UserTransaction txn = iter.next();
						try {
						// Only transactions that process and are not ignored are saved and
						// counted; the others are removed from the local list only, not from the
						// database. An exception skips the transaction silently, leaving it
						// unsaved and in the list.
						if (tp.processTransaction(txn) && !txn.isIgnoreMsg()) {
							count++;
							txnsDAO.update(txn);
						} else {
							iter.remove();
						}
						} catch (Exception e) {}
					}
					
					Log.e(TAG, "New Txn count: " + count);
					
					//sync filtered msg templates
					AppUtils.syncMsgTemplates(TAG, connectionSource, tp.getUsedTemplatesByAddress());
					
					List<UserAccount> accounts = tp.getAccountsList();
					Log.e(TAG, "New Account count: " + accounts.size());
					for (UserAccount ua : accounts) {
						// createOrUpdate inserts accounts the processor built that are not stored
						// yet and updates the rest.
						accountDao.createOrUpdate(ua);
					}
					
					AppUtils.putLongPref(context, "bill_txns_processed_till_date", 0L);
					
					Intent msgIntent = new Intent("com.branevex.NEW_MESSAGES");
					// Sent only on the reprocessing path, after transactions and accounts are
					// saved.
					context.sendBroadcast(msgIntent);
				}
			} catch (Exception e) {
				Log.e(TAG, "User txn re-processing failed",e );
			}
		} catch ( Exception e ) {
			Log.e(TAG, "msg templates re-import for wrong bundle in last release", e);
		}
		
		
	}
}
