package com.branevex.services;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.SmsConstants;
import com.branevex.TransactionProcessor;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Service for processing retrofitting old SMSs as transactions
 */
public class ReprocessIntentService extends BaseIntentService {

	private static final String logTag = "ReprocessIntentService";

	public ReprocessIntentService() {
		super("ReprocessIntentService");
	}

	/**
	 * Reads inbox SMS newer than the DateUtils2 cutoff and runs each through the
	 * TransactionProcessor. Ignored ones are dropped, and the rest are batch-saved with the
	 * accounts the processor collected.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			ConnectionSource source = getConnection();
			User user = getCurrentUser();
			List<UserTransaction> txns = readInboxTransactions(user);

			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(source);
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(source);
			
			// now process
			TransactionProcessor processor = new TransactionProcessor(this, user);
			processor.initConnection(source);
			// An explicit Iterator is used so ignored messages can be removed inside the loop.
			// Removing from the list in a for-each would throw ConcurrentModificationException.
			Iterator<UserTransaction> it = txns.iterator();
			while (it.hasNext()) {
				UserTransaction utxn = it.next();
				try {
					processor.processTransaction(utxn);		
					if (utxn.isIgnoreMsg()) {
						it.remove();
					}
				} catch (Exception e) {
					// A message that throws is logged and stays in the list, so it is still
					// inserted below.
					Log.e(logTag, "error processing txn: "+utxn.getMsg());
				}
			}
			
			AppUtils.syncMsgTemplates(logTag, source, processor.getUsedTemplatesByAddress());
			
			insertTransactions(txnDao,  txns,  accountDao,  processor.getAccountsList());
			Bundle bundle = new Bundle();
			// The count covers only the transactions left after ignored ones were removed.
			bundle.putLong("missing-txns", txns.size());
			AppUtils.logBundleEvent(this, "Reprocess SMS", bundle);
		} catch (Exception e) {
			Log.e(logTag, "error reprocessing SMSs", e);
		} finally {
			// In finally, so the wakeful intent is finished even after a logged exception.
			finishWakefulIntent(intent);
		}
	}

	public void insertTransactions(final UserTransactionDao txnDao, final List<UserTransaction> processedTsn, final UserAccountDao accountDao, final List<UserAccount> processedAccounts) throws SQLException {
		Log.e(logTag, "starting transaction inserts");
		// All inserts and account saves run as one ORMLite batch task.
		txnDao.callBatchTasks(new TransactionSaveTask(this, processedTsn, txnDao, processedAccounts, accountDao));
		Log.e(logTag, "finished transaction inserts");
	}

	/**
	 * Walks the SMS store newest first and stops at the first kept message at or before lastTime.
	 * If reading fails partway, whatever was collected so far is returned.
	 */
	protected ArrayList<UserTransaction> readInboxTransactions(final User user) {
		long lastTime = DateUtils2.addOffset(DateUtils2.toDate(null), -1).getTime();		
		ArrayList<UserTransaction> utxs = new ArrayList<UserTransaction>();
		Uri uri = SmsConstants.SMS_URI;
		String bankCode = null;
		ContentResolver cr = this.getContentResolver();
		if (cr != null) {
			Cursor cursor = null;
			try {
				cursor = cr.query(uri, null, null, null, "date DESC");
				if(cursor != null) {
					// moveToFirst is false on an empty result, which leaves the list empty.
					if (cursor.moveToFirst()) { // must check the result to prevent exception
						int cnt = cursor.getCount();
						// The flag ensures only the first qualifying message, the newest, is
						// recorded as last processed.
						boolean dummy = true;
						for (int i = 0; i < cnt; i++) {
							// read an SMS set by set
							try {
								// Only type 1 rows are used. The continue still runs the finally
								// below, so the cursor advances.
								int type = cursor.getInt(cursor.getColumnIndexOrThrow("type")); // 1 =inbox
								boolean success = false;
								if (type == 1) {
									success = true;
								}
								if (!success) {
									continue;
								}
								String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
								// Only addresses shorter than 10 characters are taken; longer ones
								// are skipped without logging.
								if (address.length() < 10) {
									bankCode = AppUtils.extractBankCode(address);
									String msg = cursor.getString(cursor.getColumnIndexOrThrow("body"));
									if (msg == null) {
										Log.w(logTag, "empty msg body, ignored");
										continue;
									}
									long t = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
									// Example: bank code "AB", body hash 12345 and date 1000 give
									// "AB-12345-1000".
									String id = bankCode + "-" + msg.hashCode() + "-" + t;
									// update last process 
									if (dummy) {
										// Recorded before the cutoff check, so the newest message
										// is saved even when it is already older than lastTime.
										AppUtils.putStringPref(this, "lpsmsid", id);
										AppUtils.putLongPref(this, "lpst", t);
										dummy = false;
									}
									// Rows come sorted by date DESC, so every later row is older
									// too and the loop can stop.
									if (lastTime >= t) {
										break;
									}
									UserTransaction utx = new UserTransaction();
									utx.setOriginalAddress(address);
									utx.setAddress(bankCode);
									utx.setMsg(msg);
									utx.setDate(new Date(t));
									utx.setUserId(user.getId());
									utxs.add(utx);
								}
							} finally {
								// Advancing in finally moves the cursor on every path, including
								// continue.
								cursor.moveToNext();
							}
						}
					}
				} else {
					Log.e(logTag, "could not get cursor");
				}
			} catch (Exception e) { 					
				Log.e(logTag, "error processing all SMSs", e);
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
						Log.e(logTag, "error closing cursor", e);
					}
				}
			}
		} else {
			Log.e(logTag, "could not get content resolver");
		}
		return utxs;
	}
}
