/*
 * Runs as a background intent service that links SMS-derived transactions to bills, pairs
 * duplicate IMPS/NEFT credits and debits, marks self transfers, links debit cards to bank accounts
 * and recomputes account balances. onHandleIntent reads the matching windows and fee tolerances,
 * then fills the in-memory indexes: billers by vendor and by account id, active bills by user
 * biller, already linked transaction ids, and accounts by bank name and by id. Only after that
 * does it run the bill, credit and debit passes, each resuming from its own "processed till date"
 * preference and advancing it. createUserBiller and createBill add to the same indexes, so later
 * transactions in the same run see the new billers and bills. The run ends by broadcasting alerts,
 * syncing phone contacts, starting indexing, and always requesting a sync and finishing the
 * wakeful intent.
 */
package com.branevex.services.rules;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.SparseArray;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.cache.DefaultValueMap;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.Phone;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.BaseIntentService;
import com.branevex.services.IndexingService;
import com.branevex.summary.ScrollCallbacks;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rule engine for the user bills. Links bill and bill payment transactions to bills,
 * de-duplicates IMPS/NEFT transfers, marks self transfers and links debit cards
 * to their bank accounts.
 */
public class UserBillsRuleEngineService extends BaseIntentService {
	
	private static final String TAG = "UBREngineService";
	
	/**
	 * Assigned in onHandleIntent before any pass runs, so every private processing method depends
	 * on that setup having happened first.
	 */
	private UserTransactionDao userTransactionDao;
	
	/**
	 * Keyed by user biller id; holds only bills whose status was active or in progress at load
	 * time, plus bills that createBill adds during this run. The payment matchers read from it.
	 */
	private SparseArray<List<UserBill>> billsByBillerId;
	/**
	 * Ids referenced by any bill as its on, off or debit-list transaction, whatever the bill's
	 * status; processBillTransactions skips these. Being a list, each contains check is a linear
	 * scan.
	 */
	private ArrayList<Integer> linkedTransactionIds;
	
	/**
	 * These DAOs all come from the same background connection source and are replaced on each run.
	 */
	private UserDao userDao;
	private UserBillDao userBillDao;
	private UserBillerDao userBillerDao;
	private UserNotificationDao userNotificationDao;
	
	/**
	 * The same UserAccount objects are put into both maps below, so a parent link set in
	 * linkDebitCardsToAccounts is already visible when balances are recomputed from this list.
	 */
	private List<UserAccount> userAccounts;
	private UserAccountDao userAccountDao;
	/**
	 * Keyed by UserAccount id. createUserBiller looks up a generated name here; for example bank
	 * code "abc" and account "98761234" become "ABC-x1234".
	 */
	private Map<String, UserAccount> accountsById = new HashMap<String, UserAccount>();
	/**
	 * Built with an empty-list default value. The loading loop replaces both a null and an empty
	 * result with a fresh ArrayList before adding, so nothing is ever added to the shared empty
	 * default.
	 */
	private HashMap<String, List<UserAccount>> accountsByBankName = new DefaultValueMap<List<UserAccount>>(Collections.<UserAccount>emptyList());

	/**
	 * Vendor (biller) id to a map from biller account id and alt account id to the UserBiller. For
	 * example, a biller for vendor "V1" with ids "1234" and "5678" is reachable under both ids.
	 */
	private Map<String, AccountMap<UserBiller>> billersByVendorId = new AccountMap<AccountMap<UserBiller>>();
	/**
	 * The reverse index: account id to a map keyed by vendor id. matchBillPayment uses it when the
	 * transaction names no known biller.
	 */
	private Map<String, AccountMap<UserBiller>> billersByAccountId = new AccountMap<AccountMap<UserBiller>>();
	// Matching windows around a transaction, in millis
	private long impsTimeRangeMillis;
	private long neftTimeRangeMillis;
	private long refundTimeRangeMillis;
	/**
	 * Fee tolerances widen the amount range in a pair search to amount minus fee up to amount plus
	 * fee. NEFT has one tier per amount bracket.
	 */
	private double impsMaxFee;
	private double neftFeeUpTo10000;
	private double neftFeeUpTo100000;
	private double neftFeeUpTo200000;
	private double neftFeeAbove200000;

	/**
	 * The string passed to the superclass names the worker.
	 */
	public UserBillsRuleEngineService() {
		super("UserBillsRuleEngineService");
	}

	/**
	 * All matching settings are reloaded from app properties on each intent, so a property change
	 * takes effect on the next run. A non-numeric property throws from the parse, which skips all
	 * processing, but the outer finally still requests a sync and finishes the intent.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Properties are given in hours and converted to millis; for example "6" becomes 6 *
			// 3,600,000 = 21,600,000 ms.
			String impsTimeRange = DataCache.getInstance(this).getAppProperty("imps.txn.time.range.hours");
			if (StringUtils.isNotEmpty(impsTimeRange)){
				impsTimeRangeMillis = Long.parseLong(impsTimeRange ) * 60 * 60 * 1000;
			} else {
				// The default IMPS window is 24 hours, 86,400,000 ms on each side of the
				// transaction date.
				impsTimeRangeMillis = (1 * 24 + 0) * 60 * 60 * 1000 ;
			}
			
			String neftTimeRange = DataCache.getInstance(this).getAppProperty("neft.txn.time.range.hours");
			if (StringUtils.isNotEmpty(neftTimeRange)){
				neftTimeRangeMillis = Long.parseLong(neftTimeRange ) * 60 * 60 * 1000;
			} else {
				// The default NEFT window is 36 hours, 129,600,000 ms.
				neftTimeRangeMillis = (1 * 24 + 12) * 60 * 60 * 1000 ;
			}
			
			String refundTimeRange = DataCache.getInstance(this).getAppProperty("refund.txn.time.range.hours");
			if (StringUtils.isNotEmpty(refundTimeRange)){
				refundTimeRangeMillis = Long.parseLong(refundTimeRange ) * 60 * 60 * 1000;
			} else {
				// The default refund window is 48 hours, 172,800,000 ms.
				refundTimeRangeMillis = (2 * 24 + 0) * 60 * 60 * 1000 ;
			}
			
			String impsFeeStr = DataCache.getInstance(this).getAppProperty("imps.txn.max.fee");
			if (StringUtils.isNotEmpty(impsFeeStr)){
				impsMaxFee = Double.parseDouble(impsFeeStr ) ;
			} else {
				impsMaxFee = 10.0 ;
			}
			
			// NEFT fee defaults grow with the bracket: 2.875 up to 10,000, 5.75 up to 100,000,
			// 17.25 up to 200,000 and 28.75 above.
			String neftFeeStr = DataCache.getInstance(this).getAppProperty("neft.txn.max.fee.upto.10000");
			if (StringUtils.isNotEmpty(neftFeeStr)){
				neftFeeUpTo10000 = Double.parseDouble(neftFeeStr ) ;
			} else {
				neftFeeUpTo10000 = 2.875 ;
			}
			
			neftFeeStr = DataCache.getInstance(this).getAppProperty("neft.txn.max.fee.upto.100000");
			if (StringUtils.isNotEmpty(neftFeeStr)){
				neftFeeUpTo100000 = Double.parseDouble(neftFeeStr ) ;
			} else {
				neftFeeUpTo100000 = 5.75 ;
			}
			
			neftFeeStr = DataCache.getInstance(this).getAppProperty("neft.txn.max.fee.upto.200000");
			if (StringUtils.isNotEmpty(neftFeeStr)){
				neftFeeUpTo200000 = Double.parseDouble(neftFeeStr ) ;
			} else {
				neftFeeUpTo200000 = 17.25 ;
			}
			
			neftFeeStr = DataCache.getInstance(this).getAppProperty("neft.txn.max.fee.above.200000");
			if (StringUtils.isNotEmpty(neftFeeStr)){
				neftFeeAbove200000 = Double.parseDouble(neftFeeStr ) ;
			} else {
				neftFeeAbove200000 = 28.75 ;
			}

			// A null connection source skips every step below except the finally block.
			ConnectionSource backgroundConnectionSource = getConnection();

			int currVersionCode = AppUtils.getAppVersionCode(this);
			int appVersionCode = AppUtils.getIntPref(this, "moneyview.version", 3);
			// Processing runs only when the stored version preference, which defaults to 3 when
			// unset, equals the installed version code; otherwise nothing is matched on this run.
			if(backgroundConnectionSource != null && appVersionCode == currVersionCode) {
				// Process all the transactions
				try {
					userAccountDao = DaoFactory.getUserAccountDao(backgroundConnectionSource);
					userBillDao = DaoFactory.getUserBillDao(backgroundConnectionSource);
					userBillerDao = DaoFactory.getUserBillerDao(backgroundConnectionSource);
					userTransactionDao = DaoFactory.getUserTransactionDao(backgroundConnectionSource);
					userNotificationDao = DaoFactory.getUserNotificationDao(backgroundConnectionSource);
					userDao = DaoFactory.getUserDao(backgroundConnectionSource);
					
					Bundle data = intent.getExtras();
					// reloadBills has to run before the billers and bills are read into memory, so
					// the indexes reflect the purge. It also resets the bill pass resume point to
					// 0, so the bill pass below starts without a since date.
					if(data != null && data.containsKey("reload_bills") && data.getBoolean("reload_bills")) {
						reloadBills();
					}

					// Load all the user billers to memory
					List<UserBiller> userBillers = userBillerDao.queryForAll();
					// Each user biller is indexed in both directions under its account id and its
					// alt account id. Blank ids are not indexed, so a biller with neither id is
					// only reachable by the vendor map's presence.
					for(UserBiller ub : userBillers) {
						String vendorId = ub.getBillerId();
						AccountMap<UserBiller> userBillersList = billersByVendorId.get(vendorId);
						if(userBillersList == null) {
							userBillersList = new AccountMap<UserBiller>();
							billersByVendorId.put(vendorId, userBillersList);
						}
						
						String billerAccId = ub.getBillerAccountId();
						String billerAltAccId = ub.getBillerAltAccountId();
						if(StringUtils.isNotEmpty(billerAccId)) {
							userBillersList.putEntry(billerAccId, ub);
						}
						if(StringUtils.isNotEmpty(billerAltAccId)) {
							userBillersList.putEntry(billerAltAccId, ub);
						}
						
						// The userBillersList variable is reused here for the reverse map; from
						// this point it no longer refers to the vendor map entry.
						if(StringUtils.isNotEmpty(billerAccId)) {
							userBillersList = billersByAccountId.get(billerAccId);
							if(userBillersList == null) {
								userBillersList = new AccountMap<UserBiller>();
								billersByAccountId.put(billerAccId, userBillersList);
							}
							userBillersList.putEntry(vendorId, ub);
						}
						
						if(StringUtils.isNotEmpty(billerAltAccId)) {
							userBillersList = billersByAccountId.get(billerAltAccId);
							if(userBillersList == null) {
								userBillersList = new AccountMap<UserBiller>();
								billersByAccountId.put(billerAltAccId, userBillersList);
							}
							userBillersList.putEntry(vendorId, ub);
						}
					}

					// The call passes no date bounds and -1 as biller id. The loop below applies
					// its own status filter for matching.
					List<UserBill> userBills = userBillDao.getBills(null, null, -1);
					// Both structures are rebuilt from scratch on each run, so bills paid in an
					// earlier run no longer appear as candidates.
					linkedTransactionIds = new ArrayList<Integer>();
					billsByBillerId = new SparseArray<List<UserBill>>();
					for(UserBill bill : userBills) {
						// Keep pending (1) and overdue (6) bills for matching
						if(UserBill.STATUS_ACTIVE == bill.getStatus() || UserBill.STATUS_IN_PROGRESS == bill.getStatus()) {
							List<UserBill> billsList = billsByBillerId.get(bill.getUserBillerId());
							if(billsList == null) {
								billsList = new ArrayList<UserBill>();
								billsByBillerId.put(bill.getUserBillerId(), billsList);
							}
							billsList.add(bill);
						}

						if(bill.getOnTransactionId() > 0) {
							linkedTransactionIds.add(bill.getOnTransactionId());
						}
						if(bill.getOffTransactionId() > 0) {
							linkedTransactionIds.add(bill.getOffTransactionId());
						}
						// The debit list is comma separated. For example "12,,15,x" yields 12 and
						// 15: empty parts are skipped, "x" is logged and skipped, and zero or
						// negative ids are ignored.
						String dbTxnListStr = bill.getDebitTxnList();
						if(StringUtils.isNotEmpty(dbTxnListStr)) {
							String[] dbTxnIds = dbTxnListStr.split(",");
							if(dbTxnIds != null && dbTxnIds.length > 0) {
								for(String dbTxnIdStr : dbTxnIds) {
									if(StringUtils.isNotEmpty(dbTxnIdStr)) {
										try {
											int dbTxnId = Integer.parseInt(dbTxnIdStr);
											if(dbTxnId > 0) {
												linkedTransactionIds.add(dbTxnId);
											}
										} catch(NumberFormatException nfe) {
											Log.w(TAG, "Exception parsing debit transaction list for bills: " + dbTxnListStr);
										}
									}
								}
							}
						}
					}

					// Accounts are grouped by bank name for resolveAccountKey and for debit card
					// linking.
					userAccounts = userAccountDao.queryForAll();
					for(UserAccount ua : userAccounts) {
						String bankName = ua.getBankName();
						List<UserAccount> bankAccounts = accountsByBankName.get(bankName);
						if(bankAccounts == null || bankAccounts.isEmpty()) {
							bankAccounts = new ArrayList<UserAccount>();
							accountsByBankName.put(bankName, bankAccounts);
						}
						bankAccounts.add(ua);

						accountsById.put(ua.getId(), ua);
					}

					Date sinceDate = null;
					// A stored 0, which is also the default, means no since date, so the DAO is
					// asked for transactions without a lower bound.
					Long tillDate = AppUtils.getLongPref(this, "bill_txns_processed_till_date", 0L);
					if(tillDate > 0) {
						sinceDate = new Date(tillDate);
					}
					// The iterator is closed in the finally block even when processing throws, so
					// the database cursor does not stay open.
					final CloseableIterator<UserTransaction> txnIterator = userTransactionDao.getAllTxns(sinceDate);
					try {
						processBillTransactions(txnIterator);
					} finally {
						if(txnIterator != null) {
							txnIterator.closeQuietly();
						}
					}

					sinceDate = null;
					tillDate = AppUtils.getLongPref(this, "credit_txns_processed_till_date", 0L);
					if(tillDate > 0) {
						sinceDate = new Date(tillDate);
					}
					// The credit pass dedupes first and then searches self transfers over the same
					// list, so transactions linked as duplicates are still candidates for transfer
					// pairing.
					final CloseableIterator<UserTransaction> creditTxnIterator = userTransactionDao.getAllCreditImpsNeftTxns(sinceDate);
					try {
						List<UserTransaction> reversedList = dedupeCreditTransactions(creditTxnIterator);
						markSelfTransfers(reversedList, true);
					} finally {
						if(creditTxnIterator != null) {
							creditTxnIterator.closeQuietly();
						}
					}

					sinceDate = null;
					tillDate = AppUtils.getLongPref(this, "debit_txns_processed_till_date", 0L);
					if(tillDate > 0) {
						sinceDate = new Date(tillDate);
					}
					// The debit pass mirrors the credit pass and uses its own resume preference.
					final CloseableIterator<UserTransaction> debitTxnIterator = userTransactionDao.getAllDebitImpsNeftTxns(sinceDate);
					try {
						List<UserTransaction> reversedList = dedupeDebitTransactions(debitTxnIterator);
						markSelfTransfers(reversedList, false);
					} finally {
						if(debitTxnIterator != null) {
							debitTxnIterator.closeQuietly();
						}
					}
					
					// This runs after the transfer passes because the balance recompute inside it
					// counts transfer-in and transfer-out subtypes that markSelfTransfers has just
					// set.
					linkDebitCardsToAccounts();
					
					Intent broadcastIntent = new Intent("com.branevex.NEW_ALERTS");
					sendBroadcast(broadcastIntent);
					
					// Contacts are synced with no progress callbacks, so syncContacts only saves
					// contacts and rebuilds the search index.
					syncContacts(UserBillsRuleEngineService.this, backgroundConnectionSource,
							getContentResolver(), null);
					
					Intent indexingService = new Intent(UserBillsRuleEngineService.this, IndexingService.class);
					startService(indexingService);
				} catch(Exception e) {
					Log.e(TAG, "error processing rules for bills", e);
				}
			}
		} finally {
			try {
				// On a first run, a force sync is requested only for a non-English locale, so an
				// English first run requests no sync here; every other run requests a new-data
				// sync.
				if (intent.getBooleanExtra("firstRun", false)) {
					if (!AppUtils.getActiveLocaleStrings().getLocale().getLanguage().equals("en"))
						SyncUtils.requestForceSync(this);
				} else 
					SyncUtils.requestNewDataSync(this);
		        
			} catch (Exception e) {
				//failure to sync should not cause the service to fail.
				
			}
	        // Placed in the finally block so it runs after every path, including a skipped run or
	        // a thrown exception.
	        UserBillsRuleEngineService.this.finishWakefulIntent(intent);
		}
	}
	
	/**
	 * Logs one analytics event per processed transaction. Only the flags of the named operation
	 * can be true; for example ("Deduping Debit", true) sets "Deduping Debit" and "Deduping Debit
	 * Done" to true and the other four to false.
	 */
	private void sendTransferStatus(String operation, boolean completed) {
		Bundle transferingStatus = new Bundle();
		transferingStatus.putBoolean("Deduping Credit", "Deduping Credit".equals(operation));
		transferingStatus.putBoolean("Deduping Debit", "Deduping Debit".equals(operation));
		transferingStatus.putBoolean("Self-Transfer", "Self-Transfer".equals(operation));
		
		transferingStatus.putBoolean("Deduping Credit Done", "Deduping Credit".equals(operation) ? completed : false);
		transferingStatus.putBoolean("Deduping Debit Done", "Deduping Debit".equals(operation) ? completed : false);
		transferingStatus.putBoolean("Self-Transfer Done", "Self-Transfer".equals(operation) ? completed : false);
		AppUtils.logBundleEvent(this, "Transfer Triggered", transferingStatus);
	}
	
	/**
	 * Pairs each unlinked credit with at most one unlinked credit in the same account whose amount
	 * and date fall within the window and fee range, then hides one of the two. Returns every
	 * transaction read, linked or not, in iterator order, for markSelfTransfers.
	 */
	private List<UserTransaction> dedupeCreditTransactions(final CloseableIterator<UserTransaction> txnIterator) {
		List<UserTransaction> reversedList = new ArrayList<UserTransaction>();
		int count =0;
		long latestProcessedTxnDateMillis = 0;
		while(txnIterator.hasNext()) {
			count++;
			final UserTransaction t = txnIterator.next();
			reversedList.add(t);
			// -1 means unlinked. Linked transactions are still put in the returned list but skip
			// pairing, and their modified dates do not advance the resume point.
			if( (t.getLinkedTxnId() != -1)){
				continue;
			}
			
			// The resume point is the newest modified time among the transactions that were
			// processed.
			if (t.getDateModified().getTime() > latestProcessedTxnDateMillis) {
				latestProcessedTxnDateMillis = t.getDateModified().getTime();
			}
			
			final double amount = t.getAmount();
			final Date txnDate = t.getTxnDate();
			String msgType = t.getPaymentType();
			double feePossible = 0.;
			Date dateRangeStart = null;
			Date dateRangeEnd = null;
			// Any payment type other than "imps", including null, gets NEFT rules. For example a
			// NEFT credit of 50,000 searches ±36 hours and 49,994.25 to 50,005.75, while an IMPS
			// credit of 50,000 searches ±24 hours and 49,990 to 50,010.
			if ("imps".equals(msgType)) {
				dateRangeStart = new Date(txnDate.getTime() - impsTimeRangeMillis);
				dateRangeEnd = new Date(txnDate.getTime() + impsTimeRangeMillis);
				feePossible = impsMaxFee;
			} else {
				dateRangeStart = new Date(txnDate.getTime() - neftTimeRangeMillis);
				dateRangeEnd = new Date(txnDate.getTime() + neftTimeRangeMillis);
				if (t.getAmount() <= 10000 ) {
					feePossible = neftFeeUpTo10000;
				} else if (t.getAmount() <= 100000) {
					feePossible = neftFeeUpTo100000;
				} else if (t.getAmount() <= 200000) {
					feePossible = neftFeeUpTo200000;
				} else if (t.getAmount() > 200000) {
					feePossible = neftFeeAbove200000;
				} 
			}
			try {
				// Because t is unlinked, it can come back in its own result set, which the check
				// below skips.
				List<UserTransaction> txns = userTransactionDao.getNonLinkedCreditTxns(dateRangeStart, dateRangeEnd, amount - feePossible, 
							amount + feePossible);
				boolean noteMatch = true;
				boolean transferFound = false;
				for(UserTransaction utxn : txns) {
					if(utxn.getId() == t.getId()) continue; // Skip the transaction being processed
					
					// A duplicate must be in the same account. A transaction with no account id
					// never gets paired.
					if(StringUtils.isEmpty(t.getAccountId()) || 
							!t.getAccountId().equals(utxn.getAccountId())) {
						//amount and accountId checked. same amount in different accounts can exist, eg IMPS transfer. So continue here.
						continue;
					}

					boolean markAsSelfTransfer = false;
					// A zero balance counts as unknown. If both balances are known and differ the
					// candidate is rejected; if they are equal the pair is confirmed and no
					// notification is created.
					if(t.getBalance() != 0 && utxn.getBalance() != 0) {
						// Both balances are known, they must be equal
						if(t.getBalance() != utxn.getBalance()) continue;
						markAsSelfTransfer = true;
						noteMatch = false;
					}
				
					boolean notesDiffer = false;
					// The note test runs only when the balance did not confirm the pair and both
					// notes have at least 10 characters. A shared word of at least 10 characters
					// confirms the pair; otherwise the candidate is rejected. With a shorter note
					// the candidate is accepted unconfirmed.
					if(!markAsSelfTransfer && StringUtils.isNotEmpty(t.getTxnNote()) && t.getTxnNote().length() >= 10 &&
							StringUtils.isNotEmpty(utxn.getTxnNote()) && utxn.getTxnNote().length() >= 10) {
						List<String> txnNoteWordList = AppUtils.findCommonWords(t.getTxnNote(), utxn.getTxnNote(), true);
						if(txnNoteWordList.size() > 0) {
							// Look for a common word of at least 10 characters
							for(String word : txnNoteWordList) {
								if(word.length() >= 10) {
									markAsSelfTransfer = true;
									noteMatch = false;
									break;
								}
							}
						}
						if(!markAsSelfTransfer) notesDiffer = true;
					}
					
					if(notesDiffer) continue;

					// Linking both sides means neither is considered again by the unlinked check
					// above, in this run or later runs.
					utxn.setLinkedTxnId(t.getId());
					t.setLinkedTxnId(utxn.getId());
					
					UserTransaction primaryTxn = null;
					UserTransaction secondaryTxn = null;
					// XOR picks the side whose subtype is "income" when exactly one of the two has
					// it; when both or neither have it, t stays primary. The secondary is hidden
					// by setting its msgType to "service-notification".
					if("income".equalsIgnoreCase(t.getMsgSubType()) ^ "income".equalsIgnoreCase(utxn.getMsgSubType())) {
						if("income".equalsIgnoreCase(t.getMsgSubType())) {
							primaryTxn = t;
							secondaryTxn = utxn;
							secondaryTxn.setMsgType("service-notification");
						} else {
							primaryTxn = utxn;
							secondaryTxn = t;
							secondaryTxn.setMsgType("service-notification");
						}
					} else {
						// In the default case keep the current transaction as the
						// primary, and hide the other one
						primaryTxn = t;
						secondaryTxn = utxn;
						secondaryTxn.setMsgType("service-notification");
					}

					userTransactionDao.update(t);
					userTransactionDao.update(utxn);

					// Notify the user when the match was not confirmed by balance or note
					if(noteMatch) {
						UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(getConnection());
						UserNotification notification = new UserNotification();
						notification.setTxnId(primaryTxn.getId());
						notification.setTxnId2(secondaryTxn.getId());
						notification.setDateCreated(new Date());
						notification.setDateModified(new Date());
						notification.setType(UserNotification.DE_DUPE_CREDIT);
						notification.setTxnDate(primaryTxn.getTxnDate());
						
						userNotificationDao.create(notification);
					}
					transferFound = true;
					// t is paired with at most one candidate, the first in query order that passes
					// the checks.
					break;
				}
				
				sendTransferStatus("Deduping Credit", transferFound);
				
			} catch (SQLException e) {
				// An SQL failure for one transaction is logged and the loop moves on to the next
				// transaction.
				Log.e(TAG, "", e);
			}
		}
		// If every transaction read was already linked, latestProcessedTxnDateMillis stays 0, and
		// storing 0 gives the next run no since date.
		if (count > 0){
			long now = System.currentTimeMillis();
			// The resume point is capped at now, so a future modified time cannot push the next
			// since date ahead of the clock.
			if (latestProcessedTxnDateMillis > now) latestProcessedTxnDateMillis = now;
			AppUtils.putLongPref(this, "credit_txns_processed_till_date", latestProcessedTxnDateMillis);
		}
		
		return reversedList;
	}
	
	/**
	 * Mirrors dedupeCreditTransactions for debits: it searches unlinked debits, prefers the
	 * "expense" side as primary, creates DE_DUPE_DEBIT notifications and advances the debit resume
	 * preference.
	 */
	private List<UserTransaction> dedupeDebitTransactions(final CloseableIterator<UserTransaction> txnIterator) {
		List<UserTransaction> reversedList = new ArrayList<UserTransaction>();
		int count =0;
		long latestProcessedTxnDateMillis = 0;
		while(txnIterator.hasNext()) {
			count++;
			final UserTransaction t = txnIterator.next();
			reversedList.add(t);
			if( (t.getLinkedTxnId() != -1)){
				continue;
			}
			
			if (t.getDateModified().getTime() > latestProcessedTxnDateMillis) {
				latestProcessedTxnDateMillis = t.getDateModified().getTime();
			}
			
			final double amount = t.getAmount();
			final Date txnDate = t.getTxnDate();
			String msgType = t.getPaymentType();
			double feePossible = 0.;
			Date dateRangeStart = null;
			Date dateRangeEnd = null;
			if ("imps".equals(msgType)) {
				dateRangeStart = new Date(txnDate.getTime() - impsTimeRangeMillis);
				dateRangeEnd = new Date(txnDate.getTime() + impsTimeRangeMillis);
				feePossible = impsMaxFee;
			} else {
				dateRangeStart = new Date(txnDate.getTime() - neftTimeRangeMillis);
				dateRangeEnd = new Date(txnDate.getTime() + neftTimeRangeMillis);
				if (t.getAmount() <= 10000 ) {
					feePossible = neftFeeUpTo10000;
				} else if (t.getAmount() <= 100000) {
					feePossible = neftFeeUpTo100000;
				} else if (t.getAmount() <= 200000) {
					feePossible = neftFeeUpTo200000;
				} else if (t.getAmount() > 200000) {
					feePossible = neftFeeAbove200000;
				} 
			}
			try {
				List<UserTransaction> txns = userTransactionDao.getNonLinkedDebitTxns(dateRangeStart, dateRangeEnd, amount - feePossible, 
							amount + feePossible);
				boolean noteMatch = true;
				boolean transferFound = false;
				for(UserTransaction utxn : txns) {
					if(utxn.getId() == t.getId()) continue; // Skip the transaction being processed
					
					if(StringUtils.isEmpty(t.getAccountId()) || 
							!t.getAccountId().equals(utxn.getAccountId())) {
						//amount and accountId checked. same amount in different accounts can exist, eg IMPS transfer. So continue here.
						continue;
					}

					boolean markAsSelfTransfer = false;
					if(t.getBalance() != 0 && utxn.getBalance() != 0) {
						// Both balances are known, they must be equal
						if(t.getBalance() != utxn.getBalance()) continue;
						markAsSelfTransfer = true;
						noteMatch = false;
					}
					
					boolean notesDiffer = false;
					if(!markAsSelfTransfer && StringUtils.isNotEmpty(t.getTxnNote()) && t.getTxnNote().length() >= 10 &&
							StringUtils.isNotEmpty(utxn.getTxnNote()) && utxn.getTxnNote().length() >= 10) {
						List<String> txnNoteWordList = AppUtils.findCommonWords(t.getTxnNote(), utxn.getTxnNote(), true);
						if(txnNoteWordList.size() > 0) {
							// Look for a common word of at least 10 characters
							for(String word : txnNoteWordList) {
								if(word.length() >= 10) {
									markAsSelfTransfer = true;
									noteMatch = false;
									break;
								}
							}
						}
						if(!markAsSelfTransfer) notesDiffer = true;
					}

					if(notesDiffer) continue;

					utxn.setLinkedTxnId(t.getId());
					t.setLinkedTxnId(utxn.getId());
					
					UserTransaction primaryTxn = null;
					UserTransaction secondaryTxn = null;
					// If exactly one of the pair is an "expense", that one stays primary;
					// otherwise t does, and the other is hidden as a service notification.
					if("expense".equalsIgnoreCase(t.getMsgSubType()) ^ "expense".equalsIgnoreCase(utxn.getMsgSubType())) {
						if("expense".equalsIgnoreCase(t.getMsgSubType())) {
							primaryTxn = t; 
							secondaryTxn = utxn;
							secondaryTxn.setMsgType("service-notification");
						} else {
							primaryTxn = utxn;
							secondaryTxn = t;
							secondaryTxn.setMsgType("service-notification");
						}
					} else {
						// In the default case keep the current transaction as the
						// primary, and hide the other one
						primaryTxn = t;
						secondaryTxn = utxn;
						secondaryTxn.setMsgType("service-notification");
					}
		
					userTransactionDao.update(t);
					userTransactionDao.update(utxn);

					// Notify the user when the match was not confirmed by balance or note
					if(noteMatch) {
						UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(getConnection());
						UserNotification notification = new UserNotification();
						notification.setTxnId(primaryTxn.getId());
						notification.setTxnId2(secondaryTxn.getId());
						notification.setDateCreated(new Date());
						notification.setDateModified(new Date());
						notification.setType(UserNotification.DE_DUPE_DEBIT);
						notification.setTxnDate(primaryTxn.getTxnDate());
						
						userNotificationDao.create(notification);
					}
					
					transferFound = true ;
					break;
				}
				
				sendTransferStatus("Deduping Debit", transferFound);
				
			} catch (SQLException e) {
				Log.e(TAG, "", e);
			}
		}
		if (count > 0){
			long now = System.currentTimeMillis();
			if (latestProcessedTxnDateMillis > now) latestProcessedTxnDateMillis = now;
			AppUtils.putLongPref(this, "debit_txns_processed_till_date", latestProcessedTxnDateMillis);
		}
		
		return reversedList;
	}
	
	/**
	 * For each transaction, searches the opposite direction for a non-transfer transaction within
	 * the same window and fee range but in a different account. It marks the first acceptable one
	 * as the other leg of a transfer. closeTxnIterator is true for the credit list and false for
	 * the debit list. A thrown SQLException propagates to onHandleIntent and aborts the remaining
	 * steps.
	 */
	private void markSelfTransfers(final List<UserTransaction> txnList, final boolean closeTxnIterator) throws SQLException {
		for(UserTransaction t : txnList) {
			final double amount = t.getAmount();
			final Date txnDate = t.getTxnDate();
			
			String msgType = t.getPaymentType();
			double feePossible = 0.;
			Date dateRangeStart = null;
			Date dateRangeEnd = null;
			if ("imps".equals(msgType)) {
				dateRangeStart = new Date(txnDate.getTime() - impsTimeRangeMillis);
				dateRangeEnd = new Date(txnDate.getTime() + impsTimeRangeMillis);
				feePossible = impsMaxFee;
			} else {
				dateRangeStart = new Date(txnDate.getTime() - neftTimeRangeMillis);
				dateRangeEnd = new Date(txnDate.getTime() + neftTimeRangeMillis);
				if (t.getAmount() <= 10000 ) {
					feePossible = neftFeeUpTo10000;
				} else if (t.getAmount() <= 100000) {
					feePossible = neftFeeUpTo100000;
				} else if (t.getAmount() <= 200000) {
					feePossible = neftFeeUpTo200000;
				} else if (t.getAmount() > 200000) {
					feePossible = neftFeeAbove200000;
				} 
			}

			List<UserTransaction> nextReversedList = null;
			// A credit list (true) looks for debit counterparts, and a debit list looks for credit
			// counterparts.
			if (closeTxnIterator) {
				nextReversedList = userTransactionDao.getNonTransferDebitTxns(dateRangeStart, dateRangeEnd, amount - feePossible, 
							amount + feePossible);
					
			} else {
				nextReversedList = userTransactionDao.getNonTransferCreditTxns(dateRangeStart, dateRangeEnd, amount - feePossible, 
						amount + feePossible);
			}
			
			// Declared per outer transaction. It turns false only when a long common note word
			// confirms the accepted pair, which suppresses the notification.
			boolean transactionsSelected = true;
			boolean transferFound = false ;

			for(UserTransaction mtxn : nextReversedList) {
				// The counterpart must be in a different account
				if(StringUtils.isEmpty(t.getAccountId()) || 
						t.getAccountId().equals(mtxn.getAccountId())) {
					continue;
				}

				// Skip when both notes are long enough but share no long word
				boolean notesDiffer = false;
				// If either note is empty or shorter than 10 characters, the counterpart is
				// accepted without confirmation and a notification follows.
				if(StringUtils.isNotEmpty(t.getTxnNote()) && t.getTxnNote().length() >= 10 &&
						StringUtils.isNotEmpty(mtxn.getTxnNote()) && mtxn.getTxnNote().length() >= 10) {
					boolean commonWordFound = false;
					List<String> txnNoteWordList = AppUtils.findCommonWords(t.getTxnNote(), mtxn.getTxnNote(), true);
					if(txnNoteWordList.size() > 0) {
						// Look for a common word of at least 10 characters
						for(String word : txnNoteWordList) {
							if(word.length() >= 10) {
								commonWordFound = true;
								transactionsSelected = false;
								break;
							}
						}
					}
					notesDiffer = !commonWordFound;
				}
				
				if(notesDiffer) continue;
				else transferFound = true;
				
				// The credit side always becomes transfer-in and the debit side transfer-out. Each
				// subtype gets the same category id in both branches.
				if(closeTxnIterator) {
					t.setMsgSubType("transfer-in");
					t.setCategoryId("2c9f8ce54b014c6a014b021d81f27c74");
					mtxn.setMsgSubType("transfer-out");
					mtxn.setCategoryId("2c9f8ce54b014c6a014b0214010071dd");
				} else {
					t.setMsgSubType("transfer-out");
					t.setCategoryId("2c9f8ce54b014c6a014b0214010071dd");
					mtxn.setMsgSubType("transfer-in");
					mtxn.setCategoryId("2c9f8ce54b014c6a014b021d81f27c74");
				}

				userTransactionDao.update(t);
				userTransactionDao.update(mtxn);
				
				// Notify the user when the transfer was not confirmed by the transaction notes
				if(transactionsSelected) {
					UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(getConnection());
					UserNotification notification = new UserNotification();
					notification.setTxnId(t.getId());
					notification.setTxnId2(mtxn.getId());
					notification.setDateCreated(new Date());
					notification.setDateModified(new Date());
					notification.setType(UserNotification.SELF_TRANSACTIONS);
					notification.setTxnDate(t.getTxnDate());
					
					userNotificationDao.create(notification);
				}
				// Only the first acceptable counterpart is used, so each transaction in the list
				// gets at most one transfer partner per run.
				break;
			}
			// Logged once per list entry, whether or not a partner was found.
			sendTransferStatus("Self-Transfer", transferFound);
		}
	}

	/**
	 * Reads every phone entry from the device contacts provider, merges each with the stored
	 * Contact keyed by phone number, renames split group members and accounts for numbers seen for
	 * the first time, saves all contacts in one batch and rebuilds the contact search index.
	 * Callbacks, when given, receive onRangeChanged during the scan, onStarted after the cursor is
	 * closed (only if it had rows) and then onFinished.
	 */
	public static void syncContacts(final Context context, 
							final ConnectionSource source, 
							ContentResolver cr,
							final ScrollCallbacks callbacks) {
		try {
	        final List<Contact> contacts = new ArrayList<Contact>();
	        final ContactDao contactDao = DaoFactory.getContactDao(source);
	        final SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(source);
	        final SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(source);
	        final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(source);
	
	        // The query asks for all columns and all rows; a null cursor skips straight to
	        // onFinished and the index rebuild.
	        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
	        
	        if (phones != null && phones.getCount() > 0) {
	        	Log.d(TAG, "Current position:" + phones.getPosition());
	        	int count = 0;
	        	try {
	        		while(phones.moveToNext()) {
	        			Phone phoneEntity = null;
	        			try {
	        				// Rows that cannot be turned into a Phone are skipped.
	        				phoneEntity = new Phone(phones);
	        			} catch(Exception e) {
	        				continue;
	        			}
	        			if (!StringUtils.isEmpty(phoneEntity.getPhoneNumber())){
		        			Contact contact = null;
		        			try {
		        				// Contacts are stored with the phone number as id. A query failure
		        				// leaves contact null, so the entry is handled as new.
		        				contact = contactDao.queryForId(phoneEntity.getPhoneNumber());
		        			} catch(SQLException e) {
		        				Log.e(TAG, "Exception while querying a phone number", e);
		        			}
		        			boolean contactInCursorFlag = false;
		        			if (contact == null) {
		        				contactInCursorFlag = true;
		        			}
		
		        			// Merge the stored contact with the phone entry
		        			final Contact contactEntity = ContactUtils.mergeContact(context, cr, contact, phoneEntity, contactInCursorFlag);
		        			
		        			if (contactInCursorFlag) {
		        				// Contact is not in the database yet, rename split group members with this number
		        				List<SplitGroupMember> sgms = splitGroupMemberDao.getByPhoneNumber(phoneEntity.getPhoneNumber());
		        				for (SplitGroupMember  sgm : sgms) {
		        					if (StringUtils.isNotEmpty(contactEntity.getName())) {
		        						if (!sgm.getName().equals(contactEntity.getName())  ) {
		        							splitGroupMemberDao.updateAllSGMWithNewNameForPhone(phoneEntity.getPhoneNumber(), contactEntity.getName());
		        							userAccountDao.updateNameForPhonenumber(phoneEntity.getPhoneNumber(), contactEntity.getName());
		        							break;
		        						}
		        					}
		        				}
		        				
		        			}      
		
		        			// A null merge result is not saved.
		        			if(contactEntity != null) {
		        				contacts.add(contactEntity);
		        			}
		        			if(callbacks != null) {
		        				// The progress count advances only for rows with a phone number,
		        				// against the cursor's total row count.
		        				callbacks.onRangeChanged(count++, phones.getCount());
		        			}
	        			}
	        		}
	        	} catch(Exception e) {
	        		Log.e(TAG, "Exception while iterating over the phone cursor.");
	        	} finally {
	        		phones.close();
	        	}
	        	if(callbacks != null) {
	        		callbacks.onStarted();
	        	}
	        
				// All merged contacts are written in one batch task, not one by one.
				contactDao.callBatchTasks(new ContactSaveTask(contacts, contactDao));
	        } else if (phones != null) {
	        	phones.close();
	        }
	        if(callbacks != null) {
	        	callbacks.onFinished();
	        }
	        // The search index is rebuilt even when no phone entries were read; any exception in
	        // this method is only logged.
	        ContactUtils.rebuildContactSearchIndex(contactDao, splitGroupDao);
	    } catch (Exception e) {
			Log.e(TAG, "Exception while initializing ContactDao, EmailDao or PhoneDao", e);
	    }
	}
    
	/**
	 * Dispatches each transaction by subtype, type and msgType to bill creation, payment matching
	 * or a user notification. The resume point is advanced by the modified time of every
	 * transaction read, including skipped ones. The order of the checks matters: "expense-pending"
	 * is excluded first, and statement subtypes win over the debit-transaction test. For example,
	 * a debit with txnType "cash-spend" and subtype "expense" reaches no branch, so nothing
	 * happens.
	 */
	private void processBillTransactions(final CloseableIterator<UserTransaction> txnIterator) throws SQLException {
		int count = 0;
		long latestProcessedTxnDateMillis = 0;
		while(txnIterator.hasNext()) {
			count++;
			final UserTransaction t = txnIterator.next();
			if (t.getDateModified().getTime() > latestProcessedTxnDateMillis) {
				latestProcessedTxnDateMillis = t.getDateModified().getTime();
			}
			
			// linkedTransactionIds is built before this pass and is not updated by markBillPaid or
			// createBill during it.
			if(linkedTransactionIds.contains(t.getId())) {
				continue;	// Already processed
			}
			
			// Transactions without message text are never linked to bills.
			if(StringUtils.isEmpty(t.getMsg())) {
				continue;	// User entered transactions will not be considered	
			}

			if("expense-pending".equalsIgnoreCase(t.getMsgSubType())) {
				// Do not process pending bills
				continue;
			} else if("new-bill".equalsIgnoreCase(t.getMsgSubType()) ||
					"cc-estatement".equalsIgnoreCase(t.getMsgSubType()) ||
					"cc-statement".equalsIgnoreCase(t.getMsgSubType()) ||
					"emi-notification".equalsIgnoreCase(t.getMsgSubType())) {
				processBillerTransaction(t);
			} else if("bill-payment-confirmation".equalsIgnoreCase(t.getMsgSubType()) || 
					"cc-bill-payment".equalsIgnoreCase(t.getTxnType()) || 
					("debit-transaction".equalsIgnoreCase(t.getMsgType()) &&
							!"cash-spend".equalsIgnoreCase(t.getTxnType())) ||
					 "emi-installment".equalsIgnoreCase(t.getTxnType())) {
				matchBillPayment(t);
			} else if("bill-reminder".equalsIgnoreCase(t.getMsgSubType()) || 
					"bill-payment-initiation".equalsIgnoreCase(t.getMsgSubType()) || 
					"bill-payment-rejection".equalsIgnoreCase(t.getMsgSubType())) {
				continue;	// Won't process reminders, initiations or rejections
			} else if("credit-transaction".equalsIgnoreCase(t.getMsgType())) {
				// Credits that are neither bills nor payments only produce a transaction
				// notification.
				AppUtils.createUserTxnNotifications(this, userNotificationDao, t);
			}

		}
		// Skipped when the iterator was empty, so the stored resume point stays unchanged.
		if (count > 0){
			long now = System.currentTimeMillis();
			if (latestProcessedTxnDateMillis > now) latestProcessedTxnDateMillis = now;
			AppUtils.putLongPref(this, "bill_txns_processed_till_date", latestProcessedTxnDateMillis);
		}
	}
	
	/**
	 * Tries three routes to find the bill a payment settles: a known biller alias with the account
	 * key, the account key alone, or neither (amount and due date over billers with bill type id
	 * 1). A payment that no route links, or that markBillPaid refuses, becomes a transaction
	 * notification, except in the case noted below.
	 */
	private void matchBillPayment(final UserTransaction txn) {
		try {
			boolean unmatched = true;
			final String vendorId = txn.getVendor();
			Biller vendor = null; 
			if(vendorId != null) {
				vendor = DataCache.getInstance(this).getBillersByAlias().get(vendorId);
			}
			String vendorName = null;
			if (vendor != null) {
				vendorName = vendor.getName();
			}
			
			// resolveAccountKey shortens the id to its last 4 characters for cards and 6
			// otherwise, matching how the biller indexes were keyed.
			final String accountId = resolveAccountKey(txn);
			double amount = txn.getAmount();
			final Date txnDate = txn.getTxnDate();
			
			if(vendor != null || !StringUtils.isBlank(accountId)) {
				if(vendor == null) {
					// No biller known, look up the user billers by account ID
					Map<String, UserBiller> bList = billersByAccountId.get(accountId);
					if(bList != null && bList.size() > 0) {
						if (bList.size() == 1) {
							UserBiller uBiller = bList.values().iterator().next();
							List<UserBill> uBillsList = billsByBillerId.get(uBiller.getId());
							if(uBillsList != null && uBillsList.size() > 0) {
								for(UserBill ubill : uBillsList) {
									// The bill window runs from the bill's creation date to 20
									// days after its due date. For example, a bill created on 1
									// March and due on 15 March matches a payment on 3 April (the
									// window ends on 4 April) but not one on 5 April.
									if(DateUtils2.isOnOrAfter(txnDate, ubill.getDateCreated()) 
											&&
									   DateUtils2.isOnOrBefore(txnDate, DateUtils2.addDays(ubill.getDueDate(), 20) )) {
										// Only the first bill in range is tried
										if(markBillPaid(txn, uBiller, ubill)) {
											unmatched = false;
										}
										break;
									}
								}
							}
						}
					}
				} else {
					// This transaction matched a known biller
					Map<String, UserBiller> bList = billersByVendorId.get(vendor.getId());
					if(bList != null && bList.size() > 0) {
						UserBiller ub = null;
						if(!StringUtils.isBlank(accountId)) {
							ub = bList.get(accountId);
						}

						List<UserBill> uBillsList =  null;
						if(ub != null) {
							// User biller matched, but does a bill match as well
							uBillsList = billsByBillerId.get(ub.getId());
							// paid starts true, so a matched user biller with no candidate bills
							// leaves the payment marked as matched and no notification is raised.
							boolean paid = true;
							if(uBillsList != null && !uBillsList.isEmpty()) {
								paid = false;
								for(UserBill ubill : uBillsList) {
									if(DateUtils2.isOnOrAfter(txnDate, ubill.getDateCreated()) 
											&&
									   DateUtils2.isOnOrBefore(txnDate, DateUtils2.addDays(ubill.getDueDate(), 20))) {
										// Only the first bill in range is tried
										paid = markBillPaid(txn, ub, ubill);
										break;
									}
								}
							}
							// A user biller without pending bills is not reported
							if(paid) {
								unmatched = false;
							}
						} else {
							// No user biller for the account ID, match on amount and due date
							UserBiller foundBiller = null;
							UserBill foundBill = null;
							Map<String, UserBiller> ubList = billersByVendorId.get(vendor.getId());
							if(ubList != null) {
								int countMatches = 0;
								double ubAmount = 0;
								Date dueDate = null;
								long diff = 0;
								for(UserBiller ubuill : ubList.values()) {
									uBillsList = billsByBillerId.get(ubuill.getId());
									if(uBillsList != null) {
										for(UserBill ubill : uBillsList) {
											// Check if the amount matches
											ubAmount = ubill.getTotalAmount();
											if(ubAmount - amount >= -1 && ubAmount - amount <= 1) {
												// If the amount does match, now check if due date be off by
												// 20 days either way 
												dueDate = ubill.getDueDate();
												if(dueDate != null) {
													diff = dueDate.getTime() - txnDate.getTime();
													if(diff > -20 * 24 * 3600 * 1000l && 
															diff < 20 * 24 * 3600 * 1000l) {
														countMatches++;
														if(countMatches <= 1) {
															foundBiller = ubuill;
															foundBill = ubill;
														} else {
															// We have more than one match to this transaction
															foundBiller = null;
															foundBill = null;
															break;
														}
													}
												}
											}
										}
									}
									if(countMatches > 1) {
										break;
									}
								}
							}

							if(foundBill != null && markBillPaid(txn, foundBiller, foundBill)) {
								unmatched = false; 
							}
						}
					} else {
						// A known vendor with no user billers is reported as unmatched.
						unmatched = true;
					}
				}
			} else {
				// No biller and no account ID, match credit card bills on amount and due date
				UserBiller foundBiller = null;
				UserBill foundBill = null;
				// Only when isDebitOrCredit is true. Vendors are skipped unless their
				// comma-separated bill type ids include 1; unparsable ids count as 0.
				if(txn.isDebitOrCredit()) {
					for(String vId : billersByVendorId.keySet()) {
						// Check which vendors are credit card vendors
						Biller vendor1 = DataCache.getInstance(this).getBillersById().get(vId);
						if(vendor1 == null) continue;
						String idsStr = vendor1.getBillTypeIds();
						if(idsStr == null) continue;
						boolean ccBiller = false;
						String[] ids = idsStr.split(",");
						for(String id : ids) {
							if(!StringUtils.isEmpty(id)) {
								int idVal = 0;
								try {
									idVal = Integer.parseInt(id);
								} catch(Exception e) {
									// Safe to ignore, 0 is not a big deal
								}
								if(1 == idVal) {
									ccBiller = true;
									break;
								}
							}
						}
						if(!ccBiller) continue;
						int countMatches = 0;
						double ubAmount = 0;
						Date dueDate = null;
						long diff = 0;
						Map<String, UserBiller> ubList = billersByVendorId.get(vId);
						// Only user billers with biller type id 1 are searched, with the same ±1
						// amount and ±20 day due date test as above.
						for(UserBiller ubill : ubList.values()) {
							if(1 == ubill.getBillerTypeId()) {
								List<UserBill> uList = billsByBillerId.get(ubill.getId());
								if(uList != null && uList.size() > 0) {
									for(UserBill ub : uList) {
										// Check if the amount matches
										ubAmount = ub.getTotalAmount();
										if(ubAmount - amount >= -1 && ubAmount - amount <= 1) {
											// If the amount does match, now check if due date
											// be off by 20 days either way
											dueDate = ub.getDueDate();
											if(dueDate != null) {
												diff = dueDate.getTime() - txnDate.getTime();
												if(diff > -20 * 24 * 3600 * 1000l && 
														diff < 20 * 24 * 3600 * 1000l) {
													countMatches++;
													if(countMatches <= 1) {
														foundBiller = ubill;
														foundBill = ub;
													} else {
														// We have more than one match to this transaction
														foundBiller = null;
														foundBill = null;
														break;
													}
												}
											}
										}
									}
									if(countMatches > 1) {
										break;
									}
								}
							}
						}
						
						// More than one candidate bill, nothing can be linked
						if(countMatches > 1) {
							break;
						}
						
						if(foundBill != null) {
							break;
						}
					}
				
					if(foundBill != null && markBillPaid(txn, foundBiller, foundBill)) {
						unmatched = false;
					}
				}
			}

			if(unmatched) {
				AppUtils.createUserTxnNotifications(this, userNotificationDao, txn);
			}
		} catch(SQLException e) {
			// An SQL failure is logged and no notification is created for this payment.
			Log.e(TAG, "Failed to process Bill Payment transaction: " + txn.getId());
		}
	}
	
	/**
	 * This method changes the transaction type and category based on what matched the bill
	 */
	private boolean markBillPaid(final UserTransaction txn, final UserBiller ubill, final UserBill ubill2) throws SQLException {
		// Refuses, changing nothing, when a debit comes from the same account that a type 1
		// biller's account id names. The caller then treats the payment as unmatched.
		if("debit-transaction".equalsIgnoreCase(txn.getMsgType()) && 
				ubill.getBillerTypeId() == 1 && 
				StringUtils.isNotEmpty(ubill.getAccountId()) && 
				StringUtils.isNotEmpty(txn.getAccountId()) && 
				ubill.getAccountId().equalsIgnoreCase(txn.getAccountId())) {
			return false;
		}
		
		// Status 0 means the bill is paid
		if(ubill2.getStatus() != UserBill.STATUS_INACTIVE) {
			ubill2.setOffTransactionId(txn.getId());
			ubill2.setStatus(UserBill.STATUS_INACTIVE);
		}
		
		// The transaction id joins the bill's debit list, which onHandleIntent later parses into
		// linkedTransactionIds.
		if(txn.isDebitOrCredit()) {
			ubill2.addDebitTxnId(txn.getId());
		}
		
		if("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
			// Type 1 billers recategorise the debit as a "cc bill payment" transfer-out. Other
			// billers get txnType "billpay", and their category changes to "bills/utilities" only
			// when the current category is missing or named "unknown".
			if(1 == ubill.getBillerTypeId()) {
				txn.setTxnType("cc-bill-payment");
				txn.setMsgSubType("transfer-out");
				Category category = DataCache.getInstance(this).getCategoryMapByType("transfer-out").get("cc bill payment");
				if (category != null) txn.setCategoryId(category.getCategoryId());
			} else {
				txn.setTxnType("billpay");
				Category category = DataCache.getInstance(this).getCategoriesById().get(txn.getCategoryId());
				boolean isUnknownCategory = true;
				if( category != null && !category.getName().equalsIgnoreCase("unknown"))
					isUnknownCategory = false ;
				if (isUnknownCategory) {
					category = DataCache.getInstance(this).getCategoryMapByType("expense").get("bills/utilities");
					if (category !=null)
						txn.setCategoryId(category.getCategoryId());
				}
			}
		}
		
		ubill2.setDateModified(new Date());

		// The bill is saved before the transaction gets its billPaymentId, so a failure on the
		// transaction update leaves the bill already marked.
		userBillDao.update(ubill2);
		txn.setBillPaymentId(ubill2.getId());
		userTransactionDao.update(txn);
		
		Log.i(TAG, "Marked Bill Payment with transaction: " + txn.getId());
		return true;
	}
	
	/**
	 * Turns a bill or statement message into a stored bill. Unknown vendors and blank account keys
	 * only produce a new-bill notification, and a message without a due date does nothing. With a
	 * known user biller it updates the bill in the same cycle or creates one; otherwise it creates
	 * the biller and then the bill. A matching credit-card account may get its balance refreshed
	 * afterwards, and any exception is logged.
	 */
	private void processBillerTransaction(final UserTransaction txn) {
		try {
			final String vendorId = txn.getVendor();
			Biller vendor = null; 
			if(vendorId != null) {
				vendor = DataCache.getInstance(this).getBillersByAlias().get(vendorId);
			}
			if (vendor != null){
				final String vendorName = vendor.getName();
				final String accountId = resolveAccountKey(txn);

				if (StringUtils.isBlank(accountId)){
					AppUtils.createNewBillNotification(this, userNotificationDao, txn);
				} else {
					final Date dueDate = txn.getDueDate();
					if(dueDate != null) { 
						final String billName = vendorName;
						Map<String, UserBiller> userBillers = billersByVendorId.get(vendor.getId());
						User user = loadUser();
						if(userBillers != null && userBillers.size() > 0 && userBillers.containsKey(accountId)) {
							// Search for bill created by similar account/transaction for this due date/cycle
							UserBiller ub = userBillers.get(accountId);
							// The query is bounded by the biller's due-date tolerance, and each
							// returned bill is checked again against its own due date. For
							// example, with tolerance 5, an incoming due date of 10 March updates
							// a stored bill due on 7 March, whose range is 2 to 12 March.
							List<UserBill> userBills = userBillDao.getBills(DateUtils2.addDays(dueDate, -ub.getDueDateTolerance()), 
									DateUtils2.addDays(dueDate, ub.getDueDateTolerance()), ub.getId());
							boolean bill_found = false;
							//check due date.
							if (userBills != null && !userBills.isEmpty()){
								for(UserBill ub2 : userBills) {
									if(DateUtils2.isOnOrAfter(dueDate, DateUtils2.addDays(ub2.getDueDate(), -ub.getDueDateTolerance())) 
											&&
									   DateUtils2.isOnOrBefore(dueDate, DateUtils2.addDays(ub2.getDueDate(), ub.getDueDateTolerance()))) {
										bill_found = true;
										// Amounts overwrite the stored ones only when the message
										// gives a positive value.
										if(txn.getTotAmountDue() > 0) {
											ub2.setTotalAmount(txn.getTotAmountDue());
											ub.setAmountDue(txn.getTotAmountDue());
										}
										if(txn.getMinAmountDue() > 0) ub2.setMinAmount(txn.getMinAmountDue());
										ub2.setDueDate(DateUtils2.startOfDay(dueDate));
										
										Calendar cal = Calendar.getInstance();
										cal.setTime(dueDate);
										// Calendar.MONTH is zero based. Weekly billers store the
										// month and the day of week; quarterly, bi-monthly and
										// half-yearly billers store the month modulo 3, 2 or 6
										// with the day of month. For example, a due date of 15
										// November (month 10) on a quarterly biller stores month 1
										// and day 15.
										int month = cal.get(Calendar.MONTH);
										int day = cal.get(Calendar.DAY_OF_WEEK);
										int date = cal.get(Calendar.DATE);
										String cycle = ub.getBillCycle();
										if (cycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.WEEKLY.getDisplayName()))
										{
											ub.setDueMonth(month);
											ub.setDueDay(day);
										}
										else if (cycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName()))
										{
											ub.setDueMonth(month%3);
											ub.setDueDay(date);
										}
										else if (cycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName()))
										{
											ub.setDueMonth(month%2);
											ub.setDueDay(date);
										}
										else if (cycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName()))
										{
											ub.setDueMonth(month%6);
											ub.setDueDay(date);
										}
										else
										{
											ub.setDueMonth(month);
											ub.setDueDay(date);
										}
										// Only the first bill within tolerance is updated; if none
										// is found, a new bill is created below.
										userBillDao.update(ub2);
										userBillerDao.update(ub);
										break;
									}
								}
							}
							if (!bill_found){
								createBill(user, ub, txn);
							}
						} else {
							UserBiller ub = createUserBiller(user, vendor, txn, billName, accountId);
							if (ub != null){
								createBill(user, ub, txn);
							}
						}
						
						if (StringUtils.isNotEmpty(accountId)){
							// Update the balance of an Amex credit card linked to this biller
							List<UserBiller> billers = userBillerDao.queryForAll();
							for (UserBiller b : billers){
								if (b != null){
									if (accountId.equalsIgnoreCase(b.getBillerAccountId())){
										if ("Amex Credit Card".equalsIgnoreCase(billName) && StringUtils.isNotEmpty(b.getAccountId())){
											UserAccount a = userAccountDao.queryForId(b.getAccountId());
											if (a != null && "credit-card".equalsIgnoreCase(a.getType()) && "Amex".equalsIgnoreCase(a.getBankName())){
												// The balance is refreshed only when the outstanding
												// amount or the balance is zero. For example, a
												// total due of 12,000 sets the balance to -12,000
												// and the outstanding amount to 12,000, and the
												// method returns after the first account it updates.
												if (a.getCurrentOutstanding() == 0.0 || a.getCurrentBalance() == 0.0){
													// Refresh the balance from the statement
													a.setDateCurrentUpdated(new Date());
													a.setCurrentBalance( - 1 * txn.getTotAmountDue());
													a.setCurrentOutstanding(txn.getTotAmountDue());
													a.setAdjustedCredit(0);
													a.setAdjustedDebit(0);
													userAccountDao.update(a);
													return ;
												}
											} 
										}
									}
								}
							}
						}
					}
				}
			} else {
				// A vendor alias that no biller matches only raises a new-bill notification.
				AppUtils.createNewBillNotification(this, userNotificationDao, txn);
			}
		} catch (Exception e) {
			Log.e(TAG, "error processing bill", e);
		}
	}
	
	/**
	 * Purges bill data before the in-memory indexes are built. After the bulk biller delete it
	 * re-reads the remaining billers. If any remain, it deletes their bills and unlinks payments
	 * for the bill ids still stored; otherwise it deletes all bills and unlinks all payments. It
	 * then resets the duplicate flags and the bill pass resume point.
	 */
	private void reloadBills() {
		try {
			int val = userBillerDao.deleteAllUserBillers();
			Log.i(TAG, "Deleting user biller data: " + val);
			final List<UserBiller> allBillers = userBillerDao.queryForAll();
			final List<Integer> billerIds = new ArrayList<Integer>();
			for(UserBiller ub : allBillers) {
				if (ub != null){
					billerIds.add(ub.getId());
				}
			}
			if(billerIds.size() > 0) {
				val = userBillDao.deleteUserBills(billerIds);
				Log.i(TAG, "Deleting user bill data: " + val);
				
				final List<UserBill> allBills = userBillDao.queryForAll();
				final List<Integer> billIds = new ArrayList<Integer>();
				for(UserBill ub : allBills) {
					if (ub != null){
						billIds.add(ub.getId());
					}
				}
				val = userTransactionDao.unlinkBillPayments(billIds); 
				Log.i(TAG, "unlinking bill payment ids from transaction: " + val);
			} else {
				val = userBillDao.deleteAllUserBills();
				Log.i(TAG, "Deleting user bill data: " + val);
				
				val = userTransactionDao.unlinkAllBillPayments(); 
				Log.i(TAG, "unlinking bill payment ids from transaction: " + val);
			}
			AppUtils.putBoolPref(this, "bills.duplicated", false);
			AppUtils.putBoolPref(this, "bills.duplicated.hide", true);
			AppUtils.putLongPref(this, "bills.duplicated.lsts", 0L);
			// A resume point of 0 makes the next bill pass start without a since date, so payments
			// can be matched again against recreated bills.
			AppUtils.putLongPref(this, "bill_txns_processed_till_date", 0L);

		} catch (Exception e) {
			Log.e(TAG, "error purging the bills data", e);
		}
	}
	
	/**
	 * Creates an active bill for the biller from the message, updates the biller's due day, month
	 * and amount when they change, and adds the bill to billsByBillerId so later payments in this
	 * run can match it. Returns null when ub is null or anything throws.
	 */
	private UserBill createBill(final User user, final UserBiller ub, final UserTransaction txn) {
		try {
			if (ub != null){
				UserBill ub2 = new UserBill();
				ub2.setUserBillerId(ub.getId());
				// Status 1 means payment pending
				ub2.setStatus(UserBill.STATUS_ACTIVE);
				ub2.setUserId(user.getId());
				ub2.setBillName(ub.getBillerName());
				ub2.setBillAccountId(ub.getBillerAccountId());
				if (txn.getBillDate() != null){
					ub2.setBillDate(txn.getBillDate());
				} else {
					ub2.setBillDate(txn.getTxnDate());
				}
				boolean modifieduserBiller = false ;

				// The due date comes from the message if present, else from the biller's next due
				// date, else 21 days after the bill date or transaction date; for example a bill
				// date of 1 June gives a due date of 22 June.
				if (txn.getDueDate() != null){
					ub2.setDueDate(DateUtils2.startOfDay(txn.getDueDate()));
					try {
						Calendar cal = Calendar.getInstance();
						cal.setTime(txn.getDueDate());
						int month = cal.get(Calendar.MONTH);
						int date = cal.get(Calendar.DATE);
						int day = cal.get(Calendar.DAY_OF_WEEK);
						
						// Weekly billers keep the day of week, all others the day of month
						if (!UserBiller.BILLER_CYCLE.WEEKLY.getDisplayName().equals(ub.getBillCycle())){
							if (UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName().equals(ub.getBillCycle())) {
								month = month % 3;
								day = date;
							} else if (UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(ub.getBillCycle())) {
								month = month % 2;
								day = date;
							} else if (UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(ub.getBillCycle())) {
								month = month % 6;
								day = date;
							} else {
								day = date;
							}
						}
						
						// The due month only matters for cycles longer than a month
						boolean multiMonthCycle = UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName().equals(ub.getBillCycle())
								|| UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(ub.getBillCycle())
								|| UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(ub.getBillCycle());
						// A month difference only counts for cycles longer than a month. For
						// example, a monthly biller with due day 5 and a new due date of 5 June is
						// left unchanged.
						if (ub.getDueDay() != day || (ub.getDueMonth() != month && multiMonthCycle)) {
							modifieduserBiller = true ;
							ub.setDueDay(day);
							ub.setDueMonth(month);
						}
					} catch (Exception e) {
						Log.w(TAG, "Failed to set UserBiller due date from bill data", e);
					}
				} else {
					Date dueDate = ub.getNextDueDate();
					if (dueDate != null){
						ub2.setDueDate(DateUtils2.startOfDay(dueDate));
					} else {
						if (txn.getBillDate() != null) {
							ub2.setDueDate(DateUtils2.startOfDay(DateUtils2.addDays(txn.getBillDate(), 21)));
						} else if (txn.getTxnDate() != null){
							ub2.setDueDate(DateUtils2.startOfDay(DateUtils2.addDays(txn.getTxnDate(), 21)));
						}
					}
				}
				double amount  = txn.getTotAmountDue();
				ub2.setTotalAmount(amount);
				// Compared with exact equality, so any change in the total due marks the biller
				// for saving.
				if (ub.getAmountDue() != amount){
					ub.setAmountDue(amount);
					modifieduserBiller = true;
				}
				ub2.setMinAmount(txn.getMinAmountDue());
				ub2.setOnTransactionId(txn.getId());
				// A zero or negative total creates the bill already settled, with the same
				// transaction as both its on and off transaction.
				if(amount <= 0) {
					ub2.setStatus(UserBill.STATUS_INACTIVE);
					ub2.setOffTransactionId(txn.getId());
				}
				Date now = new Date();
				// matchBillPayment only accepts payments on or after this date, so using the
				// message date lets earlier-processed payments dated after the bill still match.
				ub2.setDateCreated(txn.getTxnDate());     // Use actual transaction date as this can trickle back
				ub2.setDateModified(now);

				userBillDao.create(ub2);
				// The bill is already saved at this point, so a failing biller update is only
				// logged.
				if(modifieduserBiller) {
					try {
						ub.setDateModified(new Date());
						userBillerDao.update(ub);
					} catch (SQLException e) {
						Log.w(TAG, "Failed to update UserBiller from bill data", e);
					}
				}
				// Added to the in-memory index so payments later in the same pass can be matched
				// against this bill.
				List<UserBill> uList = billsByBillerId.get(ub.getId());
				if(uList == null) {
					uList = new ArrayList<UserBill>();
					billsByBillerId.put(ub.getId(), uList);
				}
				uList.add(ub2);
				return ub2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Failed to create user bill for " + ub.getBillerName() + ". Exception: " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Builds and saves a new monthly user biller for the vendor and account key, links it to the
	 * user's card account when the message is a credit-card bill, derives the due day and billing
	 * cycle from the due date, and adds it to both in-memory biller indexes.
	 */
	private UserBiller createUserBiller(final User user, final Biller b, final UserTransaction txn, final String billName, final String accountId) {
		UserBiller ub1 = null;
		if (b != null){
			try {
				ub1 = new UserBiller();
				ub1.setActive(true);
				ub1.setUserId(user.getId());
				ub1.setBillerId(b.getId());
				ub1.setBillerName(billName);
				ub1.setSystemLabel("personal");
				ub1.setBillerAccountId(accountId);
				ub1.setBillerAccountId1( txn.getMerchantAccountId() );
				if ("credit-card".equalsIgnoreCase(txn.getAccountType())){
					// Builds the account id the card would have: the last 4 characters,
					// left-padded with "x" and then prefixed with one more "x", plus the bank
					// code, or the upper-cased bank name stripped of non-letters. For example "12"
					// becomes "xxx12", and bank name "my bank 2" gives "MYBANK-xxx12".
					String accountName = accountId;
					if (accountName.length() > 4){
						accountName = accountName.substring(accountName.length() - 4);
					}
					while(accountName.length() < 4){
						accountName = "x" + accountName;
					}
					accountName = "x" + accountName;
					//Let's find our user account for this generated accountId
					Bank bank = DataCache.getInstance(this).getBanksByAlias().get(txn.getBankName());
					if (null != bank && StringUtils.isNotEmpty(bank.getBankCode())){
						accountName = bank.getBankCode().toUpperCase() + "-" + accountName;
					} else {
						accountName = txn.getBankName().toUpperCase(java.util.Locale.ROOT).replaceAll("[^a-zA-Z]+", "") + "-" + accountName;
					}
					UserAccount userAccount = accountsById.get(accountName);
					if (userAccount != null){
						ub1.setAccountId(userAccount.getId());
					}
				}
				BillerType bt = findBillerType(b);
				if (bt != null){
					ub1.setBillerTypeId(bt.getId());
				}
				ub1.setBillCycle(UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName());
				Date dueDate = txn.getDueDate();
				if (dueDate != null){
					// For example, a due date of 25 March stores due month 2 and day 25; 21 days
					// earlier, 4 March, is the cycle end; one day later minus one month, 5
					// February, is the cycle start.
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(dueDate);
					ub1.setDueMonth(calendar.get(Calendar.MONTH));
					ub1.setDueDay(calendar.get(Calendar.DAY_OF_MONTH));
					calendar.add(Calendar.DAY_OF_YEAR, -21);
					ub1.setCycleEndMonth(calendar.get(Calendar.MONTH));
					ub1.setCycleEndDay(calendar.get(Calendar.DAY_OF_MONTH));
					calendar.add(Calendar.DAY_OF_YEAR, 1);
					calendar.add(Calendar.MONTH, -1);
					ub1.setCycleStartMonth(calendar.get(Calendar.MONTH));
					ub1.setCycleStartDay(calendar.get(Calendar.DAY_OF_MONTH));
				}
				ub1.setAmountDue(txn.getTotAmountDue());
				
				Date now = new Date();
				ub1.setDateCreated(txn.getTxnDate());       // Use actual transaction date as this can trickle back
				ub1.setDateModified(now);
				ub1.setAutoGenerateBill(false);
	
				// The vendor index gets an entry only for a non-empty account id, while the
				// reverse index is keyed by the biller account id even when it is empty.
				userBillerDao.createOrUpdate(ub1);
				
				// UPDATE CACHE -- begin
				AccountMap<UserBiller> bList = billersByVendorId.get(b.getId());
				if(bList == null) {
					bList = new AccountMap<UserBiller>();
					billersByVendorId.put(b.getId(), bList);
				}
				if(StringUtils.isNotEmpty(accountId)) {
					bList.putEntry(accountId, ub1);
				}
				AccountMap<UserBiller> bl = billersByAccountId.get(ub1.getBillerAccountId());
				if(bl == null) {
					bl = new AccountMap<UserBiller>();
					billersByAccountId.put(ub1.getBillerAccountId(), bl);
				}
				bl.putEntry(b.getId(), ub1);
				// UPDATE CACHE -- end
			} catch (Exception e) {
				Log.e(TAG, "Failed to create user bill for " + ub1.getBillerName() + ". Exception: " + e.getMessage());
			}
		}
		return ub1;
	}
	
	/**
	 * Resolves each comma-separated id through the data cache and counts the ones found; when a
	 * second one is found it returns the type looked up with "-1". With at most one found, it
	 * returns the result of the last lookup made.
	 */
	private BillerType findBillerType(final Biller b){
		BillerType bt = null ;
		int count = 0;
		if (StringUtils.isNotEmpty(b.getBillTypeIds())){
			String[] btIds = b.getBillTypeIds().split(",");
			for (String id : btIds){
				if (StringUtils.isNotEmpty(id)){
					bt = DataCache.getInstance(this).getBillerType(id);
					if (bt != null){
						count ++ ;
						if (count > 1){
							bt = DataCache.getInstance(this).getBillerType("-1");
							break;
						}
					}
				}
			}
		}
		return bt;
	}
	/**
	 * This method is used to resolve what key needs to be used to identify the biller.
	 * Based on the billers configuration alone, we are unable to identify the account
	 * to which the bill belongs therefore we use either account IDs or account number
	 * or bank name and number as appropriate
	 */
	public String resolveAccountKey(final UserTransaction txn) {
		// The merchant account id is trimmed. For a card credit without one, the user's only
		// credit-card account at that bank is used, and a second card makes the key null. Cards
		// keep the last 4 characters and other accounts the last 6; for example "XX1234567" gives
		// "4567" for a card and "234567" otherwise.
		String accId = txn.getMerchantAccountId();
		if (accId != null){
			accId = accId.trim();
		}
		if("credit-card".equalsIgnoreCase(txn.getAccountType())) {
			if(StringUtils.isBlank(accId) && "credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
				try {
					List<UserAccount> accounts = accountsByBankName.get(txn.getBankName());
					if(accounts != null && !accounts.isEmpty()) {
						int count = 0;
						for(UserAccount a : accounts) {
							if("credit-card".equalsIgnoreCase(a.getType())) {
								count++;
								if(count == 1) {
									accId = a.getId();
								} else {
									// We have more than one account, cannot match
									count = 0;
									accId = null;
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "error retrieving user account: " + accId, e);
				}
			}
			
			if (accId != null) {
				if (accId.length() > 4){
					// Keep only the last 4 digits for cards
					accId = accId.substring(accId.length() - 4);
				}
			}
		} else {
			if (accId != null){
				if (accId.length() > 6){
					accId = accId.substring(accId.length() - 6);
				}
			}
		}
		return accId;
	}
	
	/**
	 * Links each unlinked debit card to a bank account of the same bank name, then recomputes
	 * balances for every account. With one bank account that has a nonzero balance the card is
	 * linked directly; with several, each candidate is tested by reconciling its balances over the
	 * last month with the card's transactions.
	 */
	public void linkDebitCardsToAccounts() throws SQLException {
		List<UserAccount> bankAccounts = null;
		List<UserAccount> debitCards = null;
		
		Date today = DateUtils2.startOfDay(null);
		Date monthBefore = DateUtils2.addMonths(today, -1);
		for(String bankName : accountsByBankName.keySet()) {
			bankAccounts = accountsByBankName.get(bankName);
			List<UserAccount> activeBankList = new ArrayList<UserAccount>();
			debitCards = new ArrayList<UserAccount>();
			for(UserAccount ua : bankAccounts) {
				if("bank".equalsIgnoreCase(ua.getType())) {
					// Bank accounts with a zero current balance are never link candidates.
					if(ua.getCurrentBalance() != 0) {
						activeBankList.add(ua);
					}
				} else if("debit-card".equalsIgnoreCase(ua.getType())) {
					if(ua.getParentAccountId() == null) {
						// If card not attached to account, then check against accounts if needed
						debitCards.add(ua);
					}
				}
			}
			
			// Now that we have the cards and accounts, check if any of the accounts' history
			// can be matched against the cards
			for(UserAccount ua : debitCards) {
				// Cards the user has unlinked are never linked again automatically.
				if(ua.isUserDelinkedDC()) continue;
				
				if(activeBankList.size() == 1) {
					// No verification needed, just link
					UserAccount ua1 = activeBankList.get(0);
					ua.setParentAccountId(ua1.getId());
					userAccountDao.update(ua);
					// The card's balance is copied to the bank account only when the card was
					// updated on or after the bank account.
					if(DateUtils2.isOnOrAfter(ua.getDateCurrentUpdated(), ua1.getDateCurrentUpdated())) {
						ua1.setCurrentBalance(ua.getCurrentBalance());
						ua1.setDateCurrentUpdated(ua.getDateCurrentUpdated());
						userAccountDao.update(ua1);
					}
					continue;
				}
				
				for(UserAccount ua1 : activeBankList) {
					List<UserTransaction> utxns = 
							userTransactionDao.getTxnsByAccountId(ua1.getId(), monthBefore, today);
					double previousBalance = 0;
					double expectedBalance = 0;
					double tempBalance = 0;
					double tempCredit = 0;
					double tempDebit = 0;
					Date start = null;
					Date end = null;
					// Walks the bank transactions in query order. The first balance starts the
					// range, and the first differing balance ends it and becomes expectedBalance.
					// A zero balance counts as none. Amounts of all walked transactions are
					// summed, and the walk stops once the sum no longer reaches expectedBalance.
					for(UserTransaction txn : utxns) {
						tempBalance = txn.getBalance();
						double amount = txn.getAmount();
						
						if(previousBalance == 0) {
							// First balance seen starts the tested range
							start = txn.getTxnDate();
						} else if(expectedBalance == 0 &&
								tempBalance != previousBalance) {
							// First changed balance ends the tested range
							end = txn.getTxnDate();
							expectedBalance = tempBalance;
							tempBalance = previousBalance;
						} else {
							tempBalance = previousBalance;
						}
						
						if("credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							tempCredit += amount;
						} else if("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							tempDebit += amount;
						}
						
						if(expectedBalance != 0 && 
								tempBalance + tempCredit - tempDebit != expectedBalance) {
							break;
						}
						previousBalance = tempBalance;
					}

					// Let's now process the card transactions between the start and end dates
					utxns = 
							userTransactionDao.getTxnsByAccountId(ua.getId(), start, end);
					// Adds the card's transactions between start and end. For example, starting at
					// 5,000 with 300 of bank debits and an expected 4,500, a 200 card debit makes
					// 5,000 - 500 = 4,500, so the card is linked. The test uses exact equality.
					for(UserTransaction txn : utxns) {
						double amount = txn.getAmount();
						if("credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							tempCredit += amount;
						} else if("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							tempDebit += amount;
						}
					}
					
					if(tempBalance + tempCredit - tempDebit == expectedBalance) {
						ua.setParentAccountId(ua1.getId());
						userAccountDao.update(ua);
						if(DateUtils2.isOnOrAfter(ua.getDateCurrentUpdated(), ua1.getDateCurrentUpdated())) {
							ua1.setCurrentBalance(ua.getCurrentBalance());
							ua1.setDateCurrentUpdated(ua.getDateCurrentUpdated());
							userAccountDao.update(ua1);
						}
						break;
					}
				}
			}
		}
		
		// Runs after linking so the cards just linked count as children of their bank account;
		// accounts of type "mv-investment" are skipped.
		for (UserAccount uA : userAccounts) {
			if ("mv-investment".equalsIgnoreCase(uA.getType()))
				continue;
			
			// The account itself and all accounts linked to it
			List<String> listAccountIds = new ArrayList<String>();
			listAccountIds.add(uA.getId());
			for (UserAccount uParentAccount : userAccounts) {
				if(uA.getId().equalsIgnoreCase(uParentAccount.getParentAccountId())) {
					listAccountIds.add(uParentAccount.getId());
				}
			}
			if(updateAccountBalance(uA, listAccountIds)) {
				userAccountDao.update(uA);
			}
		} 
	}

	/**
	 * Rebuilds an account's totals and adjustments from the transactions of the account and its
	 * linked accounts since its balance date. Accounts with a zero current balance or no update
	 * date are left unchanged and false is returned.
	 */
	public boolean updateAccountBalance(UserAccount uA, List<String> listAccountIds) throws SQLException {
		
		if(uA.getCurrentBalance() != 0 && uA.getDateCurrentUpdated() != null) {
			Date today = DateUtils2.startOfDay(null);
			// Take the latest reported balance of today, if any
			if(DateUtils2.isOnOrAfter(uA.getDateLastReported(), today)) {
				UserTransaction smsTxnsAtPresentDate = userTransactionDao.getLatestBalanceTxnByAccountIds(listAccountIds, new Date());
				if(smsTxnsAtPresentDate != null) {
			  		uA.setLastReportedBalance(smsTxnsAtPresentDate.getBalance());
			  		uA.setCurrentBalance(smsTxnsAtPresentDate.getBalance());
			  		uA.setDateLastReported(smsTxnsAtPresentDate.getTxnDate());
			  		uA.setDateCurrentUpdated(smsTxnsAtPresentDate.getTxnDate());
			  		uA.setAdjustedDebit(0);
			  		uA.setAdjustedCredit(0);
				}
			}
		  		
			// Without a reported balance, one is derived by undoing the adjustments; for example a
			// balance of 9,000 with 1,000 adjusted debit and 500 adjusted credit gives 9,500.
			if(uA.getLastReportedBalance() == 0) {
				uA.setLastReportedBalance( uA.getCurrentBalance() +  uA.getAdjustedDebit() - uA.getAdjustedCredit() );
				uA.setDateLastReported( uA.getDateCurrentUpdated() );
			}
			
  		    uA.setAdjustedDebit(0);
  		    uA.setAdjustedCredit(0);
  		    uA.setTotalDebit(0);
  		    uA.setTotalCredit(0);

			// Adjustments are rebuilt from scratch from the transactions since the balance date, up to
			// now. For split transactions, other than loan given or loan repaid, the amount paid is
			// counted instead of the full amount.
			List<UserTransaction> listLatestTransactions = userTransactionDao.getTxnsByAccountIds(listAccountIds, uA.getDateCurrentUpdated(), new Date());
			for (UserTransaction uT : listLatestTransactions) {
				// Split expenses, reimbursements and transfer-outs count only the amount paid;
				// loans given and repaid loans taken always count their full amount.
				if(("expense".equalsIgnoreCase(uT.getMsgSubType()) || "reimbursement".equalsIgnoreCase(uT.getMsgSubType())
						|| "transfer-out".equalsIgnoreCase(uT.getMsgSubType()) || "loan-given".equalsIgnoreCase(uT.getMsgSubType())
						|| "loan-taken-returned".equalsIgnoreCase(uT.getMsgSubType()))) {
					if(!"loan-given".equalsIgnoreCase(uT.getMsgSubType()) && !"loan-taken-returned".equalsIgnoreCase(uT.getMsgSubType()) 
							&&  StringUtils.isNotEmpty(uT.getSplitTransactionDataId())) {
						uA.setTotalDebit(uA.getTotalDebit() + uT.getAmountPaid());
					} else {
						uA.setTotalDebit(uA.getTotalDebit() + uT.getAmount());
					}
		    	}
				else if(("income".equalsIgnoreCase(uT.getMsgSubType()) || "transfer-in".equalsIgnoreCase(uT.getMsgSubType())
						|| "loan-taken".equalsIgnoreCase(uT.getMsgSubType()) || "loan-given-returned".equalsIgnoreCase(uT.getMsgSubType()))) {
					uA.setTotalCredit(uA.getTotalCredit() + uT.getAmount());
		   		}
				
				// Adjustments are added only for transactions the account allows, while totals
				// count every listed transaction.
				if(uA.canAdjustBalance(uT)) {
			    	if(("expense".equalsIgnoreCase(uT.getMsgSubType()) || "reimbursement".equalsIgnoreCase(uT.getMsgSubType())
							|| "transfer-out".equalsIgnoreCase(uT.getMsgSubType()) || "loan-given".equalsIgnoreCase(uT.getMsgSubType())
							|| "loan-taken-returned".equalsIgnoreCase(uT.getMsgSubType()))) {
						if(!"loan-given".equalsIgnoreCase(uT.getMsgSubType()) && !"loan-taken-returned".equalsIgnoreCase(uT.getMsgSubType()) 
								&&  StringUtils.isNotEmpty(uT.getSplitTransactionDataId())) {
							uA.setAdjustedDebit( uA.getAdjustedDebit() + uT.getAmountPaid());
						} else {
							uA.setAdjustedDebit( uA.getAdjustedDebit() + uT.getAmount());
						}
			    	}
					else if(("income".equalsIgnoreCase(uT.getMsgSubType()) || "transfer-in".equalsIgnoreCase(uT.getMsgSubType())
							|| "loan-taken".equalsIgnoreCase(uT.getMsgSubType()) || "loan-given-returned".equalsIgnoreCase(uT.getMsgSubType()))) {
				    	uA.setAdjustedCredit( uA.getAdjustedCredit() + uT.getAmount());
			   		}
				}
			}
			
			// True is returned whenever the rebuild ran, so the caller always saves this account.
			return true;
		}
		return false;
	}

}
