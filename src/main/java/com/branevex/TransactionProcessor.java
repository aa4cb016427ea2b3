/*
 * Reads inbox SMS rows from the Android SMS provider, turns each into a UserTransaction, and fills
 * its fields from the capture groups of the first regex message template that matches the body for
 * the sender's address. readNewMessages collects new rows and hands them to
 * saveAndMapTransactions, which calls processTransaction for each; processUnprocessedWithListener
 * does the same for rows already stored. processTransaction tries templates that have matched
 * before, then unused ones, then bundled assets, and applyTemplateFields maps groups to fields
 * before linkAccount and applySplitAccount attach user accounts and update balances. Template
 * caches, compiled patterns and the account map persist across calls and are written back after
 * each batch. initConnection, initDao or initDaoAndTemplates must run first, since they set the
 * DAOs, the bank map and the transfer limit.
 */
package com.branevex;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.db.MerchantCategoryDao;
import com.branevex.db.MerchantDao;
import com.branevex.db.MerchantIdentifierDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserLocationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Category;
import com.branevex.db.model.Merchant;
import com.branevex.db.model.MerchantCategory;
import com.branevex.db.model.MerchantIdentifier;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.PhoneVerificationService;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.PerfTimer;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Parses transaction messages with message templates and links them to user accounts.
public class TransactionProcessor {

	/**
	 * Set by initConnection, then replaced in initDaoAndTemplates by the DAO's own source; used
	 * later to load banks, read app properties and sync template usage.
	 */
	ConnectionSource connectionSource;

	Context context;
	
	User user;

	/**
	 * Read once at construction; any template whose minimum app version is higher than this is
	 * skipped during matching.
	 */
	int appVersion;

	UserTransactionDao transactionDao;

	MsgTemplateDao msgTemplateDao;
	
	MerchantDao merchantDao;

	MerchantIdentifierDao merchantIdentifierDao;
	
	UserAccountDao userAccountDao;
	
	UserLocationDao userLocationDao;
	
	MerchantCategoryDao merchantCategoryDao;

	/**
	 * Stays null unless initDaoAndTemplates receives a non-empty list, which is copied here so
	 * later edits never touch the caller's list.
	 */
	List<MsgTemplate> msgTemplates = null;

	/**
	 * Templates per address that have not matched yet; a matching template is removed from its
	 * list and moved to usedTemplatesByAddress. An address missing from the map has not been
	 * looked up yet, while an empty list means it was looked up and nothing remained.
	 */
	Map<String, List<MsgTemplate>> msgTemplatesByAddress = null;

	/**
	 * Accounts keyed by id, loaded once from the database on the first link and extended with
	 * accounts created while linking; nothing clears it, so every batch writes back all accounts
	 * it has seen so far.
	 */
	Map<String, UserAccount> accountsByKey = new AccountMap<UserAccount>();

	/**
	 * Looked up by the bank name taken from a template or message to find the bank code, the
	 * canonical name and the group flag.
	 */
	private Map<String, Bank> banksByCode;
	
	private Double loanTaxRate;
	
	/**
	 * Guards the one-time load in linkAccount, so a user with no stored accounts does not cause a
	 * query on every message.
	 */
	private boolean accountsLoaded = false;

	/**
	 * Expense amounts above this value are relabelled as transfer-out in applyTemplateFields;
	 * initDaoAndTemplates sets it from preferences and clamps it.
	 */
	private double transferAmountLimit = DEFAULT_TRANSFER_AMOUNT;

	/**
	 * Private and never reassigned, so the realtime date-window check in parseDateWithFormat is
	 * always on.
	 */
	private boolean strictDateWindow = true;

	/**
	 * Templates per address that have matched before; they are tried first, and their usage counts
	 * are pushed by AppUtils.syncMsgTemplates after each batch.
	 */
	Map<String, List<MsgTemplate>> usedTemplatesByAddress = new AccountMap<List<MsgTemplate>>();

	int templateLimit = Integer.MAX_VALUE;

	private boolean filterTemplates = false;

	private boolean debugEnabled = false;

	/**
	 * Compiled patterns keyed by template id, so each regex is compiled at most once per
	 * processor; a pattern that fails to compile is never stored and is compiled again on every
	 * attempt.
	 */
	private Map<String, Pattern> patternCache = new HashMap<String, Pattern>();

	private static final String TAG = "TP";

	private static final int THROTTLE_COUNT = 100;

	/**
	 * Used when the transfer preference is missing, cannot be parsed or is not positive.
	 */
	private static final double DEFAULT_TRANSFER_AMOUNT = 200000d;

	/**
	 * Started and stopped around each processTransaction call, including nested recursive calls.
	 */
	PerfTimer logger = PerfTimer.getInstance("TransactionProcessor");

	/**
	 * Only stores the context and the user, whose id is stamped on every new transaction and
	 * account; the DAOs stay null until one of the init methods runs.
	 */
	public TransactionProcessor(Context context, User user) {
		this.context = context;
		this.user = user;
		appVersion = AppUtils.getAppVersionCode(context);
	}
	
	/**
	 * Builds the transaction DAO from the given source and delegates; with no template list,
	 * templates are fetched per address on demand.
	 */
	public void initConnection(ConnectionSource connSrc) throws SQLException {
		connectionSource = connSrc;
		this.initDao(DaoFactory.getUserTransactionDao(connSrc));
	}

	/**
	 * Same as initDaoAndTemplates with no preloaded templates.
	 */
	public void initDao(UserTransactionDao dao) throws SQLException {
		initDaoAndTemplates(dao, null);
	}

	/**
	 * Derives every other DAO from the given DAO's connection source, so all reads and writes
	 * share one database. Preloaded templates are grouped by address and sorted, then the bank map
	 * and transfer limit are set up. A later call rebuilds msgTemplatesByAddress from scratch,
	 * dropping any unused templates cached by earlier processing.
	 */
	@SuppressWarnings("unchecked")
	public void initDaoAndTemplates(UserTransactionDao dao, List<MsgTemplate> msgTmpls) throws SQLException {
		transactionDao = dao;
		this.connectionSource = dao.getConnectionSource();
		msgTemplateDao = DaoFactory.getMsgTemplateDao(dao.getConnectionSource());
		merchantDao = DaoFactory.getMerchantDao(dao.getConnectionSource());
		merchantIdentifierDao = DaoFactory.getMerchantIdentifierDao(dao.getConnectionSource());
		userAccountDao = DaoFactory.getUserAccountDao(dao.getConnectionSource());
		userLocationDao = DaoFactory.getUserLocationDao(dao.getConnectionSource());
		merchantCategoryDao = DaoFactory.getMerchantCategoryDao(dao.getConnectionSource());

		// A null or empty list leaves msgTemplates as it was, which is null on the first call.
		if (msgTmpls != null && !msgTmpls.isEmpty()) {
			msgTemplates = new ArrayList<MsgTemplate>();
			msgTemplates.addAll(msgTmpls);
		}

		if (filterTemplates) {
			for (Iterator<MsgTemplate> iterator = msgTemplates.iterator(); iterator.hasNext();) {
				MsgTemplate t = iterator.next();
				if (!"credit-transaction".equalsIgnoreCase(t.getMsgType()) && !"debit-transaction".equalsIgnoreCase(t.getMsgType()) &&
					!"new-bill".equalsIgnoreCase(t.getMsgSubType()) &&
					!"cc-statement".equalsIgnoreCase(t.getMsgSubType()) &&
					!"cc-estatement".equalsIgnoreCase(t.getMsgSubType()) &&
					!"bill-payment-confirmation".equalsIgnoreCase(t.getMsgSubType()) && 
					!"otp".equalsIgnoreCase(t.getMsgSubType()) &&
					!"balance-notification".equalsIgnoreCase(t.getMsgSubType()) &&
					!"emi-notification".equalsIgnoreCase(t.getMsgSubType())) {
					iterator.remove();
				}
			}

			Log.e(TAG, "Msg Templates left: " + msgTemplates.size());
		}

		// Always a fresh map, so templates cached from earlier processing are not carried over.
		msgTemplatesByAddress = new AccountMap<List<MsgTemplate>>();

		// Templates with the same address end up in one shared list, in the order they were given.
		if (msgTemplates != null) {
			for (MsgTemplate t : msgTemplates) {
				List<MsgTemplate> usedForAddr = msgTemplatesByAddress.get(t.getAddress());
				if (usedForAddr == null) {
					usedForAddr = new ArrayList<MsgTemplate>();
					msgTemplatesByAddress.put(t.getAddress(), usedForAddr);
				}
				usedForAddr.add(t);
			}
		}

		// Lists are sorted in reverse comparator order, so templates the comparator ranks highest
		// are tried first; single-entry lists need no sort and the same list object is stored
		// back.
		for (String key : msgTemplatesByAddress.keySet()) {
			List<MsgTemplate> templates = msgTemplatesByAddress.get(key);
			if (templates != null && templates.size() > 1) {
				Collections.sort(templates, Collections.reverseOrder(new MsgTemplateComparator(this)));
			}
			msgTemplatesByAddress.put(key, templates);
		}

		// Reuses the bank map already held by DataCache; only when it is null or empty is a new
		// map built and filled by DataCache.loadBanks.
		banksByCode = DataCache.getInstance(context).getBanksByAlias();
		if (banksByCode == null || banksByCode.size() == 0) {
			banksByCode = new AccountMap<Bank>();
			DataCache.loadBanks(context, connectionSource, banksByCode, null);
		}

		// The limit is stored as a string preference. Tracing the checks: "75000" stays 75000;
		// "30000" is raised to the 50000 floor; "0" or "-5" fall back to 200000; "abc" fails to
		// parse and also falls back to 200000.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String transferAmountStr = prefs.getString("pref_key_general_transfer_amount",
				Double.toString(DEFAULT_TRANSFER_AMOUNT));
		try {
			transferAmountLimit = Double.parseDouble(transferAmountStr);
		} catch (Exception e) {
			transferAmountLimit = DEFAULT_TRANSFER_AMOUNT;
		}
		if (transferAmountLimit <= 0) {
			transferAmountLimit = DEFAULT_TRANSFER_AMOUNT;
		} else if (transferAmountLimit <= 50000) {
			transferAmountLimit = 50000;
		}
		
		loanTaxRate = DaoFactory.getAppPropertyDao(connectionSource).getDouble("loans.service.tax.rate");
	}

	/**
	 * Returns the live map, not a copy, so callers see and affect the same cache that
	 * processTransaction fills.
	 */
	public Map<String, List<MsgTemplate>> getUsedTemplatesByAddress() {
		return usedTemplatesByAddress;
	}
	
	/**
	 * Walks the SMS provider newest first and builds a transaction for each inbox row until it
	 * reaches one older than the last processed time, then saves the batch and broadcasts.
	 * saveAndMapTransactions removes ignored and duplicate entries from this same list, so the
	 * returned list holds only the rows that were created. Any exception is logged and the list is
	 * returned as it stands.
	 */
	public ArrayList<UserTransaction> readNewMessages() {
		ArrayList<UserTransaction> txns = new ArrayList<UserTransaction>();
		Uri uri = SmsConstants.SMS_URI;

		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, "date DESC");
		try {
			// A missing preference gives 0, so every message qualifies; this method reads the
			// value but never writes it.
			long lastProcessedTime = AppUtils.getLongPref(context, "lpst", 0L);

			// An empty cursor makes moveToFirst return false and nothing is collected.
			if (cursor.moveToFirst()) {
				int count = cursor.getCount();
				// The finally block advances the cursor on every path, including continue, so a
				// skipped row never stalls the loop.
				for (int i = 0; i < count; ++i) {
					try {
						// Type 1 is the inbox message type in the Android SMS provider; sent,
						// draft and other rows are skipped.
						int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
						boolean inbox = (type == 1);
						if (!inbox) {
							continue;
						}

						String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
						if (body == null) {
							Log.w(TAG, "empty msg body, ignored");
							continue;
						}

						String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
						// Addresses of ten or more characters are checked: the two listed sender
						// numbers carry the real sender inside the body, and any other long
						// address is kept only if AppUtils.isNonNumeric accepts it. Shorter
						// addresses pass through unchecked.
						if (address.length() >= 10) {
							if (address.endsWith("5550100001") || address.endsWith("5550100002")) {
								// test senders forward messages as "s:<address>:<body>"
								body = body.trim();
								// A forwarded body such as "s: AB-BANK : Rs 100 debited" yields
								// address "AB-BANK" and body "Rs 100 debited"; bodies without the
								// "s:" prefix or a second colon are dropped.
								if (body.length() < 2) {
									continue;
								}
								String s = body.substring(0, 2);
								if (!s.equalsIgnoreCase("s:")) {
									continue;
								}

								int firstColon = body.indexOf(":", 2);
								if (firstColon < 0) {
									continue;
								}
								address = body.substring(2, firstColon).trim();
								body = body.substring(firstColon + 1).trim();
							} else if (!AppUtils.isNonNumeric(address)) {
								continue;
							}
						}
						// The code derived by AppUtils.extractBankCode becomes the address used
						// for template lookup, while the raw address is kept as the original
						// address.
						String sender = AppUtils.extractBankCode(address);
						long ts = cursor.getLong(cursor.getColumnIndexOrThrow("date"));

						// Rows come newest first, so the first one older than the saved time ends
						// the scan; a row with exactly the saved timestamp is still taken.
						if (lastProcessedTime > ts) {
							Log.w(TAG, "encountered a txn that is already processed, stopping: " + body);
							break;
						}

						UserTransaction transaction = new UserTransaction();
						transaction.setOriginalAddress(address);
						transaction.setAddress(sender);
						transaction.setMsg(body);
						transaction.setDate(new Date(ts));
						transaction.setUserId(user.getId());

						txns.add(transaction);
					} finally {
						cursor.moveToNext();
					}
				}
			}

			// Saving and the broadcast only happen when at least one message was collected.
			if (txns.size() > 0) {
				this.saveAndMapTransactions(context, user, this.connectionSource, txns);
				Intent i = new Intent("com.branevex.NEW_MESSAGES");
                context.sendBroadcast(i);
			}
		} catch (Exception ex) {
			Log.e(TAG, "error processing all SMSs", ex);
		} finally {
			cursor.close();
		}

		return txns;
	}

	/**
	 * For each transaction it parses, drops ignored messages and duplicates, applies the
	 * investment mapping, then inserts; removed entries leave the caller's list. Afterwards every
	 * cached account is created or updated, a pending balance request is answered, and template
	 * usage counts are synced. An empty list returns before any of this, so no account write or
	 * sync happens.
	 */
	@SuppressWarnings("unchecked")
	public void saveAndMapTransactions(Context context, User currentUser, ConnectionSource connectionSrc, List<UserTransaction> txns) throws SQLException {
		if (txns.size() == 0) {
			return;
		}

		// Its own DAOs come from the connectionSrc argument, not from the fields set at init.
		UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connectionSrc);
		UserAccountDao accountDao = DaoFactory.getUserAccountDao(txnDao.getConnectionSource());
		MutualFundSchemeTxnDao mfSchemeTxnDao = DaoFactory.getMutualFundSchemeTransactionDao(txnDao.getConnectionSource());
		
		// The mapping is on unless the app property is explicitly false.
		boolean mfTxnMapping2Enabled = DaoFactory.getAppPropertyDao(txnDao.getConnectionSource()).getBoolean("investments.txn_mapping.enabled", true);
		
		for (Iterator<UserTransaction> iterator = txns.iterator(); iterator.hasNext();) {
			UserTransaction t = iterator.next();
			
			// An exception from processing or from the duplicate lookups is swallowed by the outer
			// catch, and the transaction is still inserted with whatever fields were set before
			// the failure.
			try {
				processTransaction(t);
				if (t.isIgnoreMsg()) {
					iterator.remove();
					continue;
				}
				
				// The message id was just set by processTransaction, either from a matched
				// template or from the fallback; an existing row with that id means the message
				// was stored before, so it is dropped from the batch.
				if (txnDao.getByMsgId(t.getMsgId()) != null) {
					Log.e(TAG, "found a duplicate txn, updating: " + t);
					iterator.remove();
					continue;
				}
					
				// weed out any duplicates found
				UserTransaction duplicate = txnDao.findDuplicate(t);
				// findDuplicate is a second check beyond the message id; any hit drops the
				// transaction without inserting it.
				if (duplicate != null) {
					iterator.remove();
					continue;
				}
				
				// map a debit expense without vendor or receiver to the latest pending investment purchase
				try {
					// Only debit expenses paid by debit card, netbanking or online transfer that
					// lack a vendor or a receiver are candidates.
					if (mfTxnMapping2Enabled && "debit-transaction".equalsIgnoreCase(t.getMsgType()) && "expense".equalsIgnoreCase(t.getMsgSubType()) &&
							("debit-card".equalsIgnoreCase(t.getPaymentType()) || "netbanking".equalsIgnoreCase(t.getPaymentType()) ||
							 "online-transfer".equalsIgnoreCase(t.getPaymentType())) && 
							(StringUtils.isEmpty(t.getVendor()) || StringUtils.isEmpty(t.getReceiverName()))) {
						MutualFundSchemeTransaction mfPurchase = mfSchemeTxnDao.getLatestSuccessfulPendingPurchaseTxn();
						if (mfPurchase != null && mfPurchase.getAmount() == t.getAmount()) {
							long diff = Math.abs(t.getTxnDate().getTime() - mfPurchase.getDateCreated().getTime());
							// The amounts must be exactly equal and the times within five minutes
							// (300000 ms) in either direction; a purchase created at 10:00:00 and
							// a debit at 10:04:30 differ by 270000 ms and qualify.
							if (diff <= 5*60*1000) {
								t.setReceiverName("Green Account");
								t.setMsgSubType("transfer-out");
								
								// The category is looked up by a fixed id in the cache; if it is
								// absent, the earlier category id stays.
								Category category = DataCache.getInstance(context).getCategoriesById().get("2c9f8ce54b07ab0c014b0b6d525259f4");
								if (category != null) {
									t.setCategoryId(category.getCategoryId());
								}
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "error in investment mapping: ", e);
				}
			} catch (Exception e) {
			}

			// Every transaction that survives the checks gets a fresh modification time just
			// before it is inserted.
			t.setDateModified(new Date());
			txnDao.create(t);
		}

		// Includes accounts gathered by earlier calls as well, because accountsByKey is never
		// cleared.
		List<UserAccount> userAccounts = this.getAccountsList();
		for (UserAccount acct : userAccounts) {
			accountDao.createOrUpdate(acct);
		}

		// Only when accounts exist and a balance request is pending: the request flag is cleared,
		// the answered flag is set, and listeners are notified.
		if (userAccounts.size() > 0 && AppUtils.getBoolPref(context, "PROPERTY_NODATAFLOW_BALANCE_REQUESTED", false)) {
			AppUtils.putBoolPref(context, "PROPERTY_NODATAFLOW_BALANCE_REQUESTED", false);
			AppUtils.putBoolPref(context, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", true);
			Intent responseArrived = new Intent("ACTION_NODATAFLOW_GOT_ACCOUNT_BALANCE");
			context.sendBroadcast(responseArrived);
		}

		// Pushes the usage counts and dirty flags set during matching.
		AppUtils.syncMsgTemplates(TAG, connectionSrc, usedTemplatesByAddress);
	}

	/**
	 * Returns true when a template matched, which also covers templates that only mark the message
	 * as ignored. Templates that matched this address before are tried first, then unused ones,
	 * then templates loaded from a bundled asset. A match can start PhoneVerificationService; no
	 * match gets a fallback message id built from the received date.
	 */
	public boolean processTransaction(UserTransaction t) throws SQLException {
		boolean found = false;

		try {
			logger.start();

			String address = t.getAddress();
			// A null address returns false before any message id or transaction date is set.
			if (address == null) {
				return false;
			}
			// A missing or empty cached list is read from the DAO again, so an address with no
			// used templates queries the database on every call.
			List<MsgTemplate> usedTemplates = this.usedTemplatesByAddress.get(address);
			if (usedTemplates == null || usedTemplates.size() == 0) {
				usedTemplates = msgTemplateDao.getUsedTemplatesForAddress(address);
				usedTemplatesByAddress.put(address, usedTemplates);
			}

			if (usedTemplates != null && usedTemplates.size() > 0) {
				for (MsgTemplate usedTemplate : usedTemplates) {
					if (usedTemplate.getMinAppVersion() > this.appVersion) {
						continue;
					}

					Pattern pattern = null;
					try {
						pattern = getCompiledPattern(usedTemplate);
					} catch (Exception e) {
						continue;
					}

					// matches() needs the whole body to match; the DOTALL flag lets patterns span
					// line breaks.
					Matcher matcher = pattern.matcher(t.getMsg());
					if (matcher.matches()) {
						// The first matching template wins, so list order decides between
						// overlapping patterns; the count and dirty flag are pushed later by
						// syncMsgTemplates.
						applyTemplateFields(t, usedTemplate, matcher, false);
						usedTemplate.setUsageCount(usedTemplate.getUsageCount() + 1);
						usedTemplate.setDirtied(true);
						found = true;
						break;
					}
				}
			}

			if (!found) {
				List<MsgTemplate> unusedTemplates = msgTemplatesByAddress.get(address);
				// A null entry means this address has not been looked up this session; once
				// stored, even an empty list prevents a repeat query.
				if (unusedTemplates == null) {
					unusedTemplates = this.msgTemplateDao.getUnusedTemplatesForAddress(address);
					// no stored templates for this address, load the bundled ones and retry
					if (unusedTemplates.size() == 0 && (usedTemplates != null && usedTemplates.size() == 0)) {
						// For address " AB-BANK " the asset name is "mt-ab-bank.json". If the
						// loader yields any templates, the whole lookup restarts; both caches for
						// this address are still empty or absent at that point, so both DAO
						// queries run again.
						String assetName = "mt-" + address.trim().toLowerCase() + ".json";
						List<MsgTemplate> startTemplates = EncryptedJsonLoader.loadList(TAG, this.msgTemplateDao, context, assetName, MsgTemplate.class);
						if (startTemplates.size() > 0) {
							return processTransaction(t);
						}
					}

					msgTemplatesByAddress.put(address, unusedTemplates);
				}
				// usedTemplates is the same list held in usedTemplatesByAddress, so the template
				// moved by matchUnusedTemplate is cached for later messages.
				found = matchUnusedTemplate(unusedTemplates, usedTemplates, t);
			}
			if (found) {
				// Split and loan messages pass the receiver's account id, normalized as a phone
				// number, and the receiver's name to PhoneVerificationService; mobile-verification
				// messages pass the transaction note as the code. All three set force_split_sync
				// first.
				if ("split-transaction".equalsIgnoreCase(t.getMsgType())) {
					String externalPhoneNumber = ContactUtils.normalizePhoneNumber(t.getReceiverAccountId());
					String externalName = t.getReceiverName();
					
					AppUtils.putBoolPref(context, "force_split_sync", true);
					
					Intent phoneVerificationIntent = new Intent(context, PhoneVerificationService.class);
					phoneVerificationIntent.putExtra("ACTION_KEY", "ACTION_SET_AND_VERIFY_CODE");
					phoneVerificationIntent.putExtra("AUTO_VERIFY_KEY", true);
					phoneVerificationIntent.putExtra("PHONE_NUMBER_KEY", externalPhoneNumber);
					phoneVerificationIntent.putExtra("NAME_KEY", externalName);
					context.startService(phoneVerificationIntent);
					
				} else if ("loan-transaction".equalsIgnoreCase(t.getMsgType())) {
					String externalPhoneNumber = ContactUtils.normalizePhoneNumber(t.getReceiverAccountId());
					String externalName = t.getReceiverName();
					
					AppUtils.putBoolPref(context, "force_split_sync", true);
					
					Intent phoneVerificationIntent = new Intent(context, PhoneVerificationService.class);
					phoneVerificationIntent.putExtra("ACTION_KEY", "ACTION_SET_AND_VERIFY_CODE");
					phoneVerificationIntent.putExtra("AUTO_VERIFY_KEY", true);
					phoneVerificationIntent.putExtra("PHONE_NUMBER_KEY", externalPhoneNumber);
					phoneVerificationIntent.putExtra("NAME_KEY", externalName);
					context.startService(phoneVerificationIntent);
					
				} else if ("mobile-verification".equalsIgnoreCase(t.getMsgType())) {
					String verificationCode = t.getTxnNote();
					
					AppUtils.putBoolPref(context, "force_split_sync", true);
					
					Intent phoneVerificationIntent = new Intent(context, PhoneVerificationService.class);
					phoneVerificationIntent.putExtra("ACTION_KEY", "ACTION_VERIFY_CODE");
					phoneVerificationIntent.putExtra("VERIFICATION_CODE_KEY", verificationCode);
					context.startService(phoneVerificationIntent);
				}
			} else {
				// unmatched message, use the received date as the txn date
				t.setTxnDate(t.getDate());
				// Same id formula as applyTemplateFields, so repeated unmatched copies of one
				// message produce one id: address "AB-BANK", hash 12345 and time 1000 ms give
				// "AB-BANK-12345-1000".
				int hash = t.getMsg().hashCode();
				String msgId = t.getAddress() + "-" + hash + "-" + t.getTxnDate().getTime();
				t.setMsgId(msgId);
			}
		} finally {
			logger.stop();
		}

		return found;
	}

	/**
	 * Compiles with DOTALL and CASE_INSENSITIVE; a syntax error propagates and every caller treats
	 * it as a non-match.
	 */
	private Pattern getCompiledPattern(MsgTemplate msgTemplate) {
		Pattern pattern = patternCache.get(msgTemplate.getId());
		if (pattern == null) {
			pattern = Pattern.compile(msgTemplate.getPattern(), (Pattern.DOTALL | Pattern.CASE_INSENSITIVE));
			patternCache.put(msgTemplate.getId(), pattern);
		}

		return pattern;
	}

	/**
	 * Tries each unused template in order, skipping those needing a newer app or marked
	 * deprecated. On a match it applies the fields, counts the use, appends the template to the
	 * end of the used list and removes it by index. Returning right after the removal keeps the
	 * for-each loop from iterating over the changed list.
	 */
	private boolean matchUnusedTemplate(List<MsgTemplate> unusedTemplates, List<MsgTemplate> usedTemplates, UserTransaction txn)
			throws SQLException {
		int index = -1;
		for (MsgTemplate unusedTemplate : unusedTemplates) {
			index++;

			if (unusedTemplate.getMinAppVersion() > appVersion) {
				continue;
			}

			if ((index + 1) % THROTTLE_COUNT == 0) {
			}

			if (unusedTemplate.isDeprecated()) {
				continue;
			}

			Pattern pattern = null;
			try {
				pattern = getCompiledPattern(unusedTemplate);
			} catch (Exception e) {
				continue;
			}

			Matcher matcher = pattern.matcher(txn.getMsg());
			if (matcher.matches()) {
				applyTemplateFields(txn, unusedTemplate, matcher, false);
				unusedTemplate.setUsageCount(unusedTemplate.getUsageCount() + 1);
				unusedTemplate.setDirtied(true);

				usedTemplates.add(unusedTemplate);
				unusedTemplates.remove(index);

				return true;
			}
		}

		return false;
	}

	/**
	 * Preview run of one template: fields are applied, but names, transaction note, category and
	 * merchant name are not set, no account is linked, no split runs and the usage count stays
	 * unchanged. A null transaction or template, a pattern that does not compile, or no match
	 * gives false.
	 */
	public boolean tryTemplate(UserTransaction txn, MsgTemplate template) throws SQLException {
		if (txn == null || template == null) {
			return false;
		}
		Pattern pattern = null;
		try {
			pattern = getCompiledPattern(template);
		} catch (Exception e) {
			return false;
		}

		Matcher matcher = pattern.matcher(txn.getMsg());
		if (matcher.matches()) {
			applyTemplateFields(txn, template, matcher, true);
			return true;
		}

		return false;
	}

	/**
	 * Copies template constants onto the transaction, then reads each field from the capture group
	 * whose position the template gives; a position below 1 means the template has no group for
	 * it. A template marked ignore only sets the flag and returns, leaving every other field
	 * untouched. After the fields it resolves vendor and category, applies the amount and type
	 * overrides, links accounts and handles cash withdrawals.
	 */
	private void applyTemplateFields(UserTransaction t, MsgTemplate template, Matcher matcher, boolean preview) throws SQLException {
		if (template.isIgnoreMsg()) {
			t.setIgnoreMsg(true);
			return;
		}
		
		t.setAddress(template.getAddress());
		t.setMsgType(template.getMsgType());
		// An existing reimbursement subtype is kept when the template would set expense; every
		// other combination takes the template's subtype.
		if (StringUtils.isNotEmpty(t.getMsgSubType()) && StringUtils.isNotEmpty(template.getMsgSubType()) && 
				"reimbursement".equalsIgnoreCase(t.getMsgSubType()) && "expense".equalsIgnoreCase(template.getMsgSubType())) {
			Log.e(TAG, "Not setting the txn msg_subtype from reimbursable to expense");
		} else {
			t.setMsgSubType(template.getMsgSubType());
		}
		t.setTxnType(template.getTxnType());
		t.setPaymentType(template.getPaymentType());
		t.setBankName(template.getBankName());
		t.setAccountName(template.getBankName());
		t.setAccountType(template.getAccountType());
		double amount = 0;

		// "1,234.50" loses commas and trailing dots to become 1234.5, and "500." becomes 500; a
		// negative-amount template gives -1234.5. Without a group the local amount stays 0 and the
		// transaction's amount is untouched.
		if (template.getPosAmount() >= 1) {
			String amountStr = matcher.group(template.getPosAmount());
			if (amountStr != null) {
				amountStr = amountStr.replaceAll(",", "").replaceAll("\\.+$", "");
				amount = parseAmount(amountStr);
				if (template.isAmountNegative()) {
					amount = amount * -1;
				}

				t.setAmount(amount);
			}
		}

		String bankName = null;
		// A bank name set on the template wins; the group is read only when the template has none.
		if (template.getBankName() == null && template.getPosBankName() >= 1) {
			bankName = matcher.group(template.getPosBankName());
		} else {
			bankName = template.getBankName();
		}
		if (bankName != null) {
			bankName = bankName.trim();
			t.setBankName(bankName);
			t.setAccountName(bankName);
		}

		String type = null;
		if (template.getAccountType() == null && template.getPosAccountType() >= 1) {
			type = matcher.group(template.getPosAccountType());
		} else {
			type = template.getAccountType();
		}
		if (type != null) {
			t.setAccountType(type.trim());
		}

		// After AppUtils.toSlug and removal of x runs, the last four characters are kept and
		// padded with x to four, then prefixed with one x: "123456789" becomes "x6789" and "56"
		// becomes "xxx56". With a bank code of "ab" the id is "AB-x6789"; without a known bank,
		// letters of the bank name are used, so "Ab Bank" gives "ABBANK-x6789".
		String accountId = null;
		if (template.getPosAccountId() >= 1) {
			accountId = matcher.group(template.getPosAccountId());
		}
		if (accountId != null) {
			accountId = AppUtils.toSlug(accountId);
			accountId = accountId.replaceAll("[xX]+", "");
			String postfix = accountId;

			if (postfix.length() > 4) {
				postfix = postfix.substring(postfix.length() - 4);
			}

			while (postfix.length() < 4) {
				postfix = "x" + postfix;
			}

			postfix = "x" + postfix;

			Bank bank = banksByCode.get(bankName);
			String acctId = (bank != null && StringUtils.isNotEmpty(bank.getBankCode())) ? bank.getBankCode().toUpperCase() + "-" + postfix : t
					.getBankName().toUpperCase(java.util.Locale.ROOT).replaceAll("[^a-zA-Z]+", "") + "-" + postfix;

			t.setAccountId(acctId);
		}

		String senderName = null;
		if (template.getPosSenderName() >= 1) {
			senderName = matcher.group(template.getPosSenderName());
		}
		// Sender and receiver names and the transaction note are only written outside preview.
		if (!preview && senderName != null) {
			t.setSenderName(senderName.trim());
		}

		String senderBankName = null;
		if (template.getPosSenderBankName() >= 1) {
			senderBankName = matcher.group(template.getPosSenderBankName());
		}
		if (senderBankName != null) {
			t.setSenderBankName(senderBankName.trim());
		}

		String senderAccountType = null;
		if (template.getPosSenderAccountType() >= 1) {
			senderAccountType = matcher.group(template.getPosSenderAccountType());
		}
		if (senderAccountType != null) {
			t.setSenderAccountType(senderAccountType.trim());
		}

		String senderAccountId = null;
		if (template.getPosSenderAccountId() >= 1) {
			senderAccountId = matcher.group(template.getPosSenderAccountId());
		}
		// Unlike the main account id, counterparty ids keep all their characters apart from those
		// removed by cleanName and the x runs.
		if (senderAccountId != null) {
			senderAccountId = cleanName(senderAccountId);
			senderAccountId = senderAccountId.replaceAll("[xX]+", "");
			t.setSenderAccountId(senderAccountId);
		}

		String receiverName = null;
		if (template.getPosReceiverName() >= 1) {
			receiverName = matcher.group(template.getPosReceiverName());
		}
		if (!preview && receiverName != null) {
			t.setReceiverName(receiverName.trim());
		}

		String receiverBankName = null;
		if (template.getPosReceiverBankName() >= 1) {
			receiverBankName = matcher.group(template.getPosReceiverBankName());
		}
		if (receiverBankName != null) {
			t.setReceiverBankName(receiverBankName.trim());
		}

		String receiverAccountType = null;
		if (template.getPosReceiverAccountType() >= 1) {
			receiverAccountType = matcher.group(template.getPosReceiverAccountType());
		}
		if (receiverAccountType != null) {
			t.setReceiverAccountType(receiverAccountType.trim());
		}

		String receiverAccountId = null;
		if (template.getPosReceiverAccountId() >= 1) {
			receiverAccountId = matcher.group(template.getPosReceiverAccountId());
		}
		if (receiverAccountId != null) {
			receiverAccountId = cleanName(receiverAccountId);
			receiverAccountId = receiverAccountId.replaceAll("[xX]+", "");
			t.setReceiverAccountId(receiverAccountId);
		}

		// A non-blank merchant name on the template wins over the captured one.
		String merchantName = template.getMerchantName();
		if (merchantName != null) {
			merchantName = merchantName.trim();
		}
		if (StringUtils.isEmpty(merchantName)) {
			if (template.getPosMerchant() >= 1) {
				merchantName = matcher.group(template.getPosMerchant());
			} else {
				merchantName = null;
			}
		}

		if (merchantName != null) {
			merchantName = cleanName(merchantName);
			t.setVendor(merchantName);
		}

		String merchantAccountId = null;
		if (template.getPosMerchantAccountId() >= 1) {
			merchantAccountId = matcher.group(template.getPosMerchantAccountId());
		}
		if (merchantAccountId != null) {
			// "000012" loses its leading zeros and is padded back to "0012"; ids of four or fewer
			// characters, such as "0001", are kept as they are.
			merchantAccountId = merchantAccountId.trim().replaceAll("[^a-zA-Z0-9 ]+", "");
			if (merchantAccountId.length() > 4) {
				merchantAccountId = merchantAccountId.replaceAll("^0+", "");
				while (merchantAccountId.length() < 4) {
					merchantAccountId = "0" + merchantAccountId;
				}
			}
			t.setMerchantAccountId(merchantAccountId);
		}

		String txnType = null;
		if (template.getPosTxnType() >= 1) {
			txnType = matcher.group(template.getPosTxnType());
		}
		// A captured type overrides the template's type, which was already set above.
		if (txnType == null) {
			txnType = template.getTxnType();
		}
		if (txnType != null) {
			t.setTxnType(txnType);
		}

		// The date must fall within 30 days of the received date; if no date group exists or
		// parsing fails, the received date is used instead.
		String dateStr = null;
		if (template.getPosDate() >= 1) {
			dateStr = matcher.group(template.getPosDate());
		}
		Date d = null;
		if (dateStr != null) {
			d = parseTemplateDate(template, dateStr.trim(), t.getDate(), 30, t.isRealtime());
		}

		if (d == null) {
			d = t.getDate();
		}

		if (d != null) {
			t.setTxnDate(d);
		}

		// If a stored transaction (id above 0) now gets a different id, its old id is queued in
		// the txns_marked_for_delete preference list before being replaced.
		int hash = t.getMsg().hashCode();
		String msgId = t.getAddress() + "-" + hash + "-" + t.getTxnDate().getTime();
		if (!preview && t.getId() > 0 && !msgId.equalsIgnoreCase(t.getMsgId())) {
			AppUtils.addToPrefList(context, "txns_marked_for_delete", t.getMsgId());
		}
		t.setMsgId(msgId);

		String balance = null;
		if (template.getPosBalance() >= 1) {
			balance = matcher.group(template.getPosBalance());
		}
		if (balance != null) {
			balance = balance.replaceAll(",", "").replaceAll("\\.+$", "");
			double bal = parseAmount(balance);
			// Only balance and amount have a sign flag; outstanding, limits and the other money
			// fields are always taken as parsed.
			bal = (template.isBalanceNegative()) ? bal * -1 : bal;
			t.setBalance(bal);
		}

		String outstanding = null;
		if (template.getPosOutstanding() >= 1) {
			outstanding = matcher.group(template.getPosOutstanding());
		}
		if (outstanding != null) {
			outstanding = outstanding.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setOutstanding(parseAmount(outstanding));
		}

		String availLimit = null;
		if (template.getPosAvailableLimit() >= 1) {
			availLimit = matcher.group(template.getPosAvailableLimit());
		}
		if (availLimit != null) {
			availLimit = availLimit.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setAvailableLimit(parseAmount(availLimit));
		}

		String creditLimit = null;
		if (template.getPosCreditLimit() >= 1) {
			creditLimit = matcher.group(template.getPosCreditLimit());
		}
		if (creditLimit != null) {
			creditLimit = creditLimit.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setCreditLimit(parseAmount(creditLimit));
		}

		String city = null;
		if (template.getPosCity() >= 1) {
			city = matcher.group(template.getPosCity());
		}
		if (city != null) {
			t.setCity(city);
		}

		String location = null;
		if (template.getPosLocation() >= 1) {
			location = matcher.group(template.getPosLocation());
		}
		if (location != null) {
			t.setLocation(location);
		}

		String billId = null;
		if (template.getPosBillId() >= 1) {
			billId = matcher.group(template.getPosBillId());
		}
		if (billId != null) {
			t.setBillId(billId);
		}

		String billDate = null;
		if (template.getPosBillDate() >= 1) {
			billDate = matcher.group(template.getPosBillDate());
		}
		// Bill dates use a 30-day window around the transaction date, while due, ship, delivery
		// and expiry dates use 180 days.
		if (billDate != null) {
			t.setBillDate(parseTemplateDate(template, billDate.trim(), d, 30, t.isRealtime()));
		}

		String billPeriod = null;
		if (template.getPosBillPeriod() >= 1) {
			billPeriod = matcher.group(template.getPosBillPeriod());
		}
		if (billPeriod != null) {
			t.setBillPeriod(billPeriod);
		}

		String dueDate = null;
		if (template.getPosDueDate() >= 1) {
			dueDate = matcher.group(template.getPosDueDate());
		}
		if (dueDate != null) {
			t.setDueDate(parseTemplateDate(template, dueDate.trim(), d, 180, t.isRealtime()));
		}

		String minAmountDue = null;
		if (template.getPosMinAmountDue() >= 1) {
			minAmountDue = matcher.group(template.getPosMinAmountDue());
		}
		if (minAmountDue != null) {
			minAmountDue = minAmountDue.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setMinAmountDue(parseAmount(minAmountDue));
		}

		String totAmountDue = null;
		if (template.getPosTotAmountDue() >= 1) {
			totAmountDue = matcher.group(template.getPosTotAmountDue());
		}
		if (totAmountDue != null) {
			totAmountDue = totAmountDue.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setTotAmountDue(parseAmount(totAmountDue));
		}

		String amountPaid = null;
		if (template.getPosAmountPaid() >= 1) {
			amountPaid = matcher.group(template.getPosAmountPaid());
		}
		if (amountPaid != null) {
			amountPaid = amountPaid.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setAmountPaid(parseAmount(amountPaid));
		}

		String orderId = null;
		if (template.getPosOrderId() >= 1) {
			orderId = matcher.group(template.getPosOrderId());
		}
		if (orderId != null) {
			t.setOrderId(orderId);
		}

		String shipDate = null;
		if (template.getPosShipDate() >= 1) {
			shipDate = matcher.group(template.getPosShipDate());
		}
		// These date strings are not trimmed first; parseTemplateDate trims only after its keyword
		// checks, so a padded " today" is parsed as text rather than treated as a keyword.
		if (shipDate != null) {
			t.setShipDate(parseTemplateDate(template, shipDate, d, 180, t.isRealtime()));
		}

		String deliveryDate = null;
		if (template.getPosDeliveryDate() >= 1) {
			deliveryDate = matcher.group(template.getPosDeliveryDate());
		}
		if (deliveryDate != null) {
			t.setDeliveryDate(parseTemplateDate(template, deliveryDate, d, 180, t.isRealtime()));
		}

		String offerType = null;
		if (template.getPosOfferType() >= 1) {
			offerType = matcher.group(template.getPosOfferType());
		}
		if (offerType != null) {
			t.setOfferType(offerType);
		}

		String offerAmount = null;
		if (template.getPosOfferAmount() >= 1) {
			offerAmount = matcher.group(template.getPosOfferAmount());
		}
		if (offerAmount != null) {
			offerAmount = offerAmount.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setOfferAmount(parseAmount(offerAmount));
		}

		String minPurchaseAmount = null;
		if (template.getPosMinPurchaseAmount() >= 1) {
			minPurchaseAmount = matcher.group(template.getPosMinPurchaseAmount());
		}
		if (minPurchaseAmount != null) {
			minPurchaseAmount = minPurchaseAmount.replaceAll(",", "").replaceAll("\\.+$", "");
			t.setMinPurchaseAmount(parseAmount(minPurchaseAmount));
		}

		String otherOfferConstraints = null;
		if (template.getPosOtherOfferConstraints() >= 1) {
			otherOfferConstraints = matcher.group(template.getPosOtherOfferConstraints());
		}
		if (otherOfferConstraints != null) {
			t.setOtherOfferConstraints(otherOfferConstraints);
		}

		String expiryDate = null;
		if (template.getPosExpiryDate() >= 1) {
			expiryDate = matcher.group(template.getPosExpiryDate());
		}
		if (expiryDate != null) {
			t.setExpiryDate(parseTemplateDate(template, expiryDate, d, 180, t.isRealtime()));
		}

		String notificationType = null;
		if (template.getPosNotificationType() >= 1) {
			notificationType = matcher.group(template.getPosNotificationType());
		}
		if (notificationType != null) {
			t.setNotificationType(notificationType);
		}

		String txnNote = null;
		if (template.getPosTxnNote() >= 1) {
			txnNote = matcher.group(template.getPosTxnNote());
		}
		if (!preview && txnNote != null) {
			t.setTxnNote(txnNote);
		}

		String categoryId = null;
		String normalizedVendor = null;
		String category = null;

		// A merchant-category match supplies the normalized vendor and category, and a transfer
		// category flips the subtype of a debit or credit whose direction agrees.
		MerchantCategory mc = merchantCategoryDao.getBestMatchByVendor(merchantName);
		if (mc != null) {
			normalizedVendor = mc.getMerchantName();
			categoryId = mc.getCategoryId();
			category = DataCache.getInstance(context).getCategoryName(categoryId);
			
			Category c = DataCache.getInstance(context).getCategoriesById().get(categoryId);
			if (c != null) {
				if ("transfer-out".equals(c.getType()) && "debit-transaction".equals(t.getMsgType())) {
					t.setMsgSubType("transfer-out");
				} else if ("transfer-in".equals(c.getType()) && "credit-transaction".equals(t.getMsgType())) {
					t.setMsgSubType("transfer-in");
				}
			}
		}

		MerchantIdentifier identifier = null;
		if (merchantName != null) {
			identifier = this.merchantIdentifierDao.getByIdentifier(merchantName);
		}

		// A blacklisted identifier is treated as not found, so its merchant is never applied.
		if (identifier != null && DataCache.getInstance(context).isBlacklistedMerchant(identifier.getIdentifier())) {
			identifier = null;
		}

		Merchant merchant = null;
		if (identifier != null) {
			merchant = this.merchantDao.getMerchantById(identifier.getMerchantId());
		}

		// A known merchant sets the subcategory and merchant id, and fills the vendor and category
		// only where the category match left them empty.
		if (merchant != null) {
			t.setSubCategoryId(merchant.getSubCategoryId());
			t.setMerchantId(merchant.getMerchantId());

			if (StringUtils.isEmpty(normalizedVendor)) {
				normalizedVendor = merchant.getName();
			}
			if (StringUtils.isEmpty(category)) {
				categoryId = merchant.getCategoryId();
				if (categoryId != null) {
					category = DataCache.getInstance(context).getCategoryName(categoryId);
				}
			}
		} else if (!StringUtils.isEmpty(merchantName) && StringUtils.isEmpty(normalizedVendor)) {
			normalizedVendor = merchantName;
		}

		// A blank vendor becomes "Unknown" and drops the category id; the category name is kept,
		// so the defaults below may not run.
		if (StringUtils.isBlank(normalizedVendor)) {
			normalizedVendor = "Unknown";
			categoryId = null;
		}

		// With no category name yet, card, bank and cheque payments get the EMI category for EMI
		// installments or a category keyed by the payment type; other payment types get the
		// expense "unknown" category.
		if (StringUtils.isEmpty(category)) {
			if ("netbanking".equalsIgnoreCase(t.getPaymentType()) || "cheque".equalsIgnoreCase(t.getPaymentType()) ||
					"imps".equalsIgnoreCase(t.getPaymentType()) || "credit-card".equalsIgnoreCase(t.getPaymentType()) ||
					"debit-card".equalsIgnoreCase(t.getPaymentType()) || "online-transfer".equalsIgnoreCase(t.getPaymentType())) {
				if ("emi-installment".equalsIgnoreCase(t.getTxnType())) {
					Category emiCategory = DataCache.getInstance(context).getCategoryMapByType("expense").get("emi");
					if (emiCategory != null) {
						categoryId = emiCategory.getCategoryId();
					}
				} else {
					Category defaultTypeCategory = DataCache.getInstance(context).getCategoryMapByType("expense").get(AppUtils.capitalizeWords(t.getPaymentType(), "online-transfer").toLowerCase());
					if (defaultTypeCategory != null) {
						categoryId = defaultTypeCategory.getCategoryId();
					}
				}
			} else {
				Category c = DataCache.getInstance(context).getCategoryMapByType("expense").get("unknown");
				if (c != null) {
					categoryId = c.getCategoryId();
				}
			}
		}

		if (!preview) {
			t.setCategoryId(categoryId);
			t.setMerchantName(normalizedVendor);
		}

		// Uses the signed template amount, so negative amounts never qualify: with the default
		// limit of 200000, an expense of 250000 becomes transfer-out.
		if (amount > transferAmountLimit && "expense".equalsIgnoreCase(t.getMsgSubType())) {
			t.setMsgSubType("transfer-out");
		}

		// A reversed refund is booked as a negative debit expense; an amount that is already
		// negative is left as it is.
		if ("refund-reversal".equalsIgnoreCase(t.getTxnType())) {
			t.setMsgType("debit-transaction");
			t.setMsgSubType("expense");
			if (t.getAmount() > 0) {
				t.setAmount(t.getAmount() * -1);
			}
		}

		if (!preview) {
			linkAccount(t, template, matcher);
		}

		// Runs in preview too, so a preview can still add the cash account to accountsByKey. The
		// account comes from the cache, then the database, then is created, and it is cached so
		// the batch save writes it.
		if ("cash-withdrawal".equalsIgnoreCase(t.getTxnType()) || "cash-withdrawal-reversal".equalsIgnoreCase(t.getTxnType())) {

			UserAccount a = accountsByKey.get("cash");
			if (a == null) {
				a = userAccountDao.queryForId("cash");
			}
			if (a == null) {
				a = new UserAccount();
				a.setId("cash");
				a.setType("cash");
				a.setBankName("Cash Spend");
				a.setUserId(user.getId());
				a.setName("cash");
			}
			accountsByKey.put(a.getId(), a);

			Category defaultTypeCategory = DataCache.getInstance(context).getCategoryMapByType("expense").get("Cash Withdrawal".toLowerCase());
			if (defaultTypeCategory != null) {
				t.setCategoryId(defaultTypeCategory.getCategoryId());
			}

			// A withdrawal sends money to the cash account; a reversal is turned into a debit
			// transfer-out with the amount negated, so 500 becomes -500.
			if ("debit-transaction".equalsIgnoreCase(t.getMsgType())) {
				t.setReceiverAccountId(a.getId());
				t.setReceiverAccountType(a.getType());
				t.setReceiverName(a.getName());
				t.setMerchantName("ATM Withdrawal");
			} else if ("credit-transaction".equalsIgnoreCase(t.getMsgType())) {
				t.setSenderAccountId(a.getId());
				t.setSenderAccountType(a.getType());
				t.setSenderName(a.getName());
				t.setMerchantName("ATM Reversal");
				t.setMsgType("debit-transaction");
				t.setMsgSubType("transfer-out");
				t.setTxnType("cash-withdrawal");
				// lets make it negative amount
				t.setAmount(-1 * t.getAmount());
			}
		}

		t.setMsgTemplateId(template.getId());
		t.setProcessedAt("client");

		// The split pattern is compiled on every call without caching or DOTALL; each find()
		// occurrence sets the account id and balance and links again, so the last occurrence
		// leaves its account id on the transaction. A pattern that fails to compile just ends the
		// method, with every other field already set.
		if (!preview && template.isSplittable()) {
			Pattern pattern = null;
			try {
				pattern = Pattern.compile(template.getSplitPattern(), Pattern.CASE_INSENSITIVE);
			} catch (Exception e) {
				return;
			}

			Matcher splitMatcher = pattern.matcher(t.getMsg());

			while (splitMatcher.find()) {
				applySplitAccount(t, template, splitMatcher);
			}
		}
	}

	/**
	 * Finds or creates the user account for the transaction and, when the message carries money
	 * figures, updates that account's balances and dates. The first call fills accountsByKey from
	 * the database, skipping accounts of type user.
	 */
	private void linkAccount(UserTransaction t, MsgTemplate template, Matcher matcher) throws SQLException {

		if (this.accountsByKey.isEmpty() && !accountsLoaded) {
			this.accountsLoaded = true;
			for (UserAccount a : userAccountDao.queryForAll()) {
				if (!"user".equalsIgnoreCase(a.getType())) {
					accountsByKey.put(a.getId(), a);
				}
			}
		}

		// A known bank supplies its canonical name; otherwise the name from the message is used as
		// is.
		Bank bankInfo = t.getBankName() != null ? banksByCode.get(t.getBankName()) : null;
		String accountId = t.getAccountId();
		String type = t.getAccountType();
		String bankName = (bankInfo != null) ? bankInfo.getName() : t.getBankName();
		if (StringUtils.isEmpty(type)) {
			type = getAccountTypeForPayment(t.getPaymentType());
		}
		// Linking needs a bank name plus either an account id or a type derived from the payment
		// type.
		if ((accountId == null && type == null) || bankName == null || bankName.length() <= 0) {
			return;
		}

		t.setAccountType(type);

		UserAccount a = null;
		// Without an id, an account is taken only if exactly one cached account has the same bank
		// and type; with two matches the counter reaches 2 and the result goes back to null, so
		// nothing is linked.
		if (accountId == null) {
			// only a single account of this bank and type is taken
			int cnt = 0;
			for (UserAccount userAcct : accountsByKey.values()) {
				String bn = userAcct.getBankName();
				String targetAccountType = userAcct.getType();

				if (bankName.equalsIgnoreCase(bn) && (targetAccountType != null && targetAccountType.equalsIgnoreCase(type))) {
					if (cnt == 0) {
						a = userAcct;
						cnt++;
					} else {
						a = null;
						cnt++;
					}

				}
			}
		} else {
			// When the id is not cached, the first account of the same bank whose id ends in the
			// same three characters is used, so "AB-x1234" can link to a stored "ABBANK-x1234".
			a = accountsByKey.get(accountId);
			if (a == null) {
				for (UserAccount acct : accountsByKey.values()) {
					String targetBankName = acct.getBankName();
					String targetAccountType = acct.getType();
					if (bankName.equalsIgnoreCase(targetBankName) && acct.getId().substring(acct.getId().length() - 3).equalsIgnoreCase(accountId.substring(accountId.length() - 3))) {
						a = acct;
						break;
					}
				}
			}

			// New accounts are named after their bank, take the bank id and group flag when the
			// bank is known, and fall back to "Unknown" for a missing type.
			if (a == null) {
				a = new UserAccount();
				a.setId(accountId);
				a.setType(type != null ? type : "Unknown");
				a.setBankName(bankName != null ? bankName : "Unknown");
				a.setUserId(user.getId());
				a.setName(a.getBankName());
				if (bankInfo != null) {
					a.setBankId(bankInfo.getId());
					a.setGroupBankAccount(bankInfo.isGroupBank());
				}
			}
		}

		// The transaction takes the linked account's id, which can differ from the parsed id after
		// the suffix match.
		if (a != null) {
			accountsByKey.put(a.getId(), a);
			t.setAccountId(a.getId());
			t.setSystemLabel(a.getSystemLabel());
			
			double balance = t.getBalance();
			double outstanding = t.getOutstanding();
			double creditLimit = t.getCreditLimit();
			double availableLimit = t.getAvailableLimit();
			Date lastReportedDate = a.getDateCurrentUpdated();

			boolean matchedOutsta = false;
			boolean matchedBalance = false;

			// A figure that parsed to 0 while its group is non-empty is a reported zero, which
			// must still update the account, rather than an absent figure.
			if (outstanding == 0 && template.getPosOutstanding() > -1 && StringUtils.isNotEmpty(matcher.group(template.getPosOutstanding()))) {
				matchedOutsta = true;
			}
			if (balance == 0 && template.getPosBalance() > -1 && StringUtils.isNotEmpty(matcher.group(template.getPosBalance()))) {
				matchedBalance = true;
			}

			double revisedAmount = 0;
			if (matchedOutsta) {
				try {
					revisedAmount = Double.parseDouble(matcher.group(template.getPosOutstanding()));
					outstanding = revisedAmount;
				} catch (Exception e) {
					Log.e(TAG, "error in getting outstanding", e);
				}
			}
			
			if (matchedBalance) {
				try {
					revisedAmount = Double.parseDouble(matcher.group(template.getPosBalance()));
					balance = revisedAmount;
				} catch (Exception e) {
					Log.e(TAG, "error in getting bank balance", e);
				}
			}

			// Nothing changes unless at least one balance, limit or outstanding figure is known.
			if (balance != 0 || matchedBalance || availableLimit != 0 || creditLimit != 0 || outstanding != 0 || matchedOutsta) {
				boolean accountUpdated = false;

				// Current figures move only forward in time, so an older message never overwrites
				// a newer balance.
				if (lastReportedDate == null || DateUtils2.isAfter(t.getTxnDate(), lastReportedDate)) {
					// For cards the balance is the negated outstanding: 5000 outstanding gives
					// -5000. Available 30000 and limit 50000 give balance -20000 and outstanding
					// 20000 if none was set. A missing limit is derived as available plus
					// outstanding (30000 + 20000 = 50000), and a missing available as limit minus
					// outstanding.
					if ("credit-card".equalsIgnoreCase(a.getType())) {
						if (outstanding != 0 || matchedOutsta) {
							accountUpdated = true;
							a.setCurrentOutstanding(outstanding);
							a.setCurrentBalance(-1 * outstanding);
							a.setLastReportedBalance(-1 * outstanding);
						}

						if (availableLimit != 0) {
							a.setCurrentAvailable(availableLimit);
						}
						if (creditLimit != 0) {
							a.setCurrentTotalLimit(creditLimit);
						}

						if (availableLimit != 0 && creditLimit != 0) {
							accountUpdated = true;
							a.setCurrentBalance(availableLimit - creditLimit);
							a.setLastReportedBalance(availableLimit - creditLimit);
							if (a.getCurrentOutstanding() == 0) {
								a.setCurrentOutstanding(-1 * a.getCurrentBalance());
							}
						}

						if (a.getCurrentTotalLimit() == 0 && a.getCurrentOutstanding() != 0 && a.getCurrentAvailable() != 0) {
							a.setCurrentTotalLimit(a.getCurrentAvailable() + a.getCurrentOutstanding());
						}

						if (a.getCurrentAvailable() == 0 && a.getCurrentOutstanding() != 0 && a.getCurrentTotalLimit() != 0) {
							a.setCurrentAvailable(a.getCurrentTotalLimit() - a.getCurrentOutstanding());
						}
					} else {
						// A bank balance also overwrites the parent account's balance and dates
						// and resets its adjustments; the SBC preference of the bank account, or
						// of a bank parent, is reset to 0.
						if ((balance != 0 || matchedBalance)) {
							a.setCurrentBalance(balance);
							a.setLastReportedBalance(balance);

							String parentId = a.getParentAccountId();
							UserAccount parentAccount = (parentId != null) ? accountsByKey.get(parentId) : null;
							if (parentAccount != null) {
								parentAccount.setCurrentBalance(balance);
								parentAccount.setLastReportedBalance(balance);
								parentAccount.setDateCurrentUpdated(t.getTxnDate());
								parentAccount.setDateLastReported(t.getTxnDate());
								parentAccount.setAdjustedDebit(0);
								parentAccount.setAdjustedCredit(0);
							}
							if ("bank".equalsIgnoreCase(a.getType())) {
								AppUtils.putLongPref(context, "SBC_" + a.getDisplayAccountId() + "_OK_PRESSED", 0L);
							} else if (parentAccount != null && "bank".equalsIgnoreCase(parentAccount.getType())) {
								AppUtils.putLongPref(context, "SBC_" + parentAccount.getDisplayAccountId() + "_OK_PRESSED", 0L);
							}
							accountUpdated = true;
						}
					}

					// Adjustments are reset because the reported figure replaces any balance built
					// up from debits and credits.
					if (accountUpdated) {
						a.setAdjustedDebit(0);
						a.setAdjustedCredit(0);
						a.setDateLastReported(t.getTxnDate());
						a.setDateCurrentUpdated(t.getTxnDate());
					}
				}

				// Runs regardless of the date check above: a non-card account takes this balance
				// as its starting balance when none is recorded or this transaction is earlier
				// than the recorded one.
				if ((a.getDateStartingUpdated() == null || DateUtils2.isAfter(a.getDateStartingUpdated(), t.getTxnDate()))
						&& !"credit-card".equalsIgnoreCase(a.getType())) {
					a.setStartingBalance(balance);
					a.setDateStartingUpdated(t.getTxnDate());
				}
			}

			// A known type fills an empty or unknown account type; the two rules below switch
			// between bank and debit-card types in the cases they name.
			if (type != null && type.length() > 0 && !type.equalsIgnoreCase("unknown")) {
				// overwrite the type if we have it available
				String acctType = a.getType();
				if (acctType == null || acctType.length() == 0 || acctType.equalsIgnoreCase("unknown")) {
					a.setType(type);
				}
				
				// ICICI debit card accounts reported as bank take the bank type
				if ("icici".equalsIgnoreCase(a.getBankName()) && "debit-card".equalsIgnoreCase(acctType) && "bank".equalsIgnoreCase(type)) {
					a.setType(type);
				}
				// bank accounts reported as debit card take the debit card type
				if ("bank".equalsIgnoreCase(acctType) && "debit-card".equalsIgnoreCase(type)) {
					a.setType(type);
				}
			}
		}
	}

	/**
	 * Handles one split occurrence: it derives the account id the same way as applyTemplateFields
	 * but looks the bank up by the transaction's bank name, sets the split balance without a sign
	 * flag, then links. If an occurrence has no balance group, the balance from the previous step
	 * stays on the transaction.
	 */
	private void applySplitAccount(UserTransaction t, MsgTemplate template, Matcher matcher) throws SQLException {
		String accountId = null;
		if (template.getPosSplitAccountId() >= 1) {
			accountId = matcher.group(template.getPosSplitAccountId());
		}
		if (accountId != null) {
			accountId = AppUtils.toSlug(accountId);
			accountId = accountId.replaceAll("[xX]+", "");
			String postfix = accountId;

			if (postfix.length() > 4) {
				postfix = postfix.substring(postfix.length() - 4);
			}

			while (postfix.length() < 4) {
				postfix = "x" + postfix;
			}

			postfix = "x" + postfix;

			Bank bank = banksByCode.get(t.getBankName());
			String acctId = (bank != null && StringUtils.isNotEmpty(bank.getBankCode())) ? bank.getBankCode().toUpperCase() + "-" + postfix : t
					.getBankName().toUpperCase(java.util.Locale.ROOT).replaceAll("[^a-zA-Z]+", "") + "-" + postfix;

			t.setAccountId(acctId);
		}

		String balance = null;
		if (template.getPosSplitBalance() >= 1) {
			balance = matcher.group(template.getPosSplitBalance());
		}
		if (balance != null) {
			balance = balance.replaceAll(",", "").replaceAll("\\.+$", "");
			double bal = parseAmount(balance);
			t.setBalance(bal);
		}

		linkAccount(t, template, matcher);
	}

	/**
	 * Re-runs the stored template against the message and returns the parsed amount without
	 * applying the negative flag; a missing template, a failed compile, no match or no amount
	 * group gives 0.
	 */
	public double getAmountFromTemplate(UserTransaction t) throws SQLException {
		double amount = 0;
		String id = t.getMsgTemplateId();
		
		MsgTemplate template = msgTemplateDao.queryForId(id);
		if (template != null) {
			Pattern pattern = null;
			try {
				pattern = getCompiledPattern(template);
			} catch (Exception e) {
				return amount;
			}

			Matcher matcher = pattern.matcher(t.getMsg());
			if (matcher.matches()) {
				if (template.getPosAmount() >= 1) {
					String amountStr = matcher.group(template.getPosAmount());
					if (amountStr != null) {
						amountStr = amountStr.replaceAll(",", "").replaceAll("\\.+$", "");
						return parseAmount(amountStr);
					}
				}
			}
		}
		return amount;
	}
	
	/**
	 * Re-runs the stored template and returns the parsed date within a 30-day window, or the
	 * received date when the template matched but no date was parsed; a missing template or no
	 * match gives null.
	 */
	public Date getDateFromTemplate(UserTransaction t) throws SQLException {
		Date d = null;
		String id = t.getMsgTemplateId();
		
		MsgTemplate template = msgTemplateDao.queryForId(id);
		if (template != null) {
			Pattern pattern = null;
			try {
				pattern = getCompiledPattern(template);
			} catch (Exception e) {
				return d;
			}

			Matcher matcher = pattern.matcher(t.getMsg());
			if (matcher.matches()) {
				String dateStr = null;
				if (template.getPosDate() >= 1) {
					dateStr = matcher.group(template.getPosDate());
				}
				if (dateStr != null) {
					d = parseTemplateDate(template, dateStr, t.getDate(), 30, t.isRealtime());
				} 

				if (d == null) {
					d = t.getDate();
				}
			}
		}
		return d;
	}
	
	/**
	 * Card payments map to their card type, netbanking, online transfer, IMPS and cheque map to
	 * bank, and any other value, including null, gives null.
	 */
	private String getAccountTypeForPayment(String paymentType) {
		return ("credit-card".equalsIgnoreCase(paymentType)) ? "credit-card" : ("debit-card"
				.equalsIgnoreCase(paymentType)) ? "debit-card" : ("netbanking".equalsIgnoreCase(paymentType)
				|| "online-transfer".equalsIgnoreCase(paymentType)
				|| "imps".equalsIgnoreCase(paymentType) || "cheque".equalsIgnoreCase(paymentType)) ? "bank"
				: null;
	}

	/**
	 * Any value Double.parseDouble rejects, such as "Rs.100" or null, is logged and read as 0,
	 * which callers cannot tell apart from a real zero.
	 */
	private double parseAmount(String amount) {
		double result = 0;

		try {
			result = Double.parseDouble(amount);
		} catch (Exception e) {
			Log.e(TAG, "error parsing double: " + e);
		}

		return result;
	}
	
	/**
	 * Non-alphanumeric runs other than hyphens and spaces become one space, double spaces
	 * collapse, and symbols at either end are removed: "SHOP@CITY..!" becomes "SHOP CITY".
	 */
	private String cleanName(String name) {
		return name.replaceAll("[^-a-zA-Z0-9 ]+", " ").replaceAll("  +", " ").replaceAll("[^a-zA-Z0-9]+$", "").replaceAll("^[^a-zA-Z0-9]+", "");
	}

	/**
	 * Returns a new list holding the current accounts, so callers can iterate while the map
	 * changes.
	 */
	public List<UserAccount> getAccountsList() {
		return accountsByKey != null ? new ArrayList<UserAccount>(accountsByKey.values()) : Collections.<UserAccount> emptyList();
	}

	/**
	 * Passes null for the address list along with the listener.
	 */
	public void processAllUnprocessed(ProgressListener progressListener) {
		processUnprocessedWithListener(null, progressListener);
	}
	
	public void processUnprocessedAddresses(List<String> addresses) {
		processUnprocessedWithListener(addresses, null);
	}
	
	/**
	 * Re-processes stored rows that the DAO reports as unprocessed, then syncs template usage,
	 * saves all cached accounts and clears the templates.addressList preference. A row whose
	 * duplicate count exceeds 1 is deleted; rows that match no template or are ignored are not
	 * updated. Progress reports use max(count, 100) as the total, so 150 rows end at (150, 150).
	 */
	public void processUnprocessedWithListener(List<String> addresses, ProgressListener progressListener) {
		CloseableIterator<UserTransaction> iterator = null;
		try {
			iterator = transactionDao.getUnprocessedTransactions(addresses);
			int count = 0;
			if (progressListener != null) {
				progressListener.onProgressUpdate(0, 100);
			}

			while (iterator.hasNext()) {
				UserTransaction t = iterator.next();
				try {
					long dupCount = transactionDao.getDuplicateCount(t);
					if (dupCount > 1) {
						transactionDao.delete(t);
						continue;
					}
					boolean success = processTransaction(t);
					if (!success) {
						continue;
					}
					if (t.isIgnoreMsg()) {
						continue;
					}

				} catch (Exception e) {
					// a transaction that failed to process is still saved as modified
				} finally {
					if (progressListener != null) {
						count++;
						progressListener.onProgressUpdate(count, Math.max(count, 100));
					}
				}

				// Reached after a successful match or after an exception, so in both cases the row
				// is saved again with a new modification time.
				t.setDateModified(new Date());
				transactionDao.update(t);
			}

			AppUtils.syncMsgTemplates(TAG, connectionSource, usedTemplatesByAddress);
			
			List<UserAccount> userAccounts = this.getAccountsList();
			for (UserAccount acct : userAccounts) {
				userAccountDao.createOrUpdate(acct);
			}
			
			AppUtils.putStringPref(context, "templates.addressList", "");
		} catch (Exception e) {
			Log.e(TAG, "error processing unprocessed txns", e);
		} finally {
			if (iterator != null) {
				iterator.closeQuietly();
			}
		}
	}

	/**
	 * Keywords relative to the received date are handled first: today and immediately give the
	 * start of that day, tomorrow the start of the next. Otherwise the main format and the
	 * semicolon-separated alternates are tried, and a date without a time gets the message time or
	 * midnight. A failure is logged and returns whatever date was found so far.
	 */
	public Date parseTemplateDate(MsgTemplate msgTemplate, String date, Date txnDate, int monthWindow, boolean realtime) {
		Date d = null;
		String dateFormat = msgTemplate.getDateFormat();
		String pattern = dateFormat;

		try {
			if (txnDate != null) {
				if ("today".equalsIgnoreCase(date)) {
					return DateUtils2.startOfDay(txnDate);
				} else if ("tomorrow".equalsIgnoreCase(date)) {
					Date tomorrow = DateUtils2.startOfDay(txnDate);
					tomorrow = DateUtils2.addDays(tomorrow, 1);
					return tomorrow;
				} else if ("immediately".equalsIgnoreCase(date)) {
					return DateUtils2.startOfDay(txnDate);
				}
			}

			date = date.trim();

			String[] alternatePatterns = msgTemplate.getAlternateDateFormat() != null ? (StringUtils.isNotEmpty(msgTemplate.getAlternateDateFormat()) ? msgTemplate
					.getAlternateDateFormat().split(";") : new String[0]) : new String[0];

			pattern = pattern.trim();
			List<String> patterns = new ArrayList<String>();
			patterns.add(pattern);
			for (String ap : alternatePatterns) {
				if (StringUtils.isNotEmpty(ap.trim())) {
					patterns.add(ap.trim());
				}
			}

			// try the formats that fit the date text first
			for (Iterator<String> it = patterns.iterator(); it.hasNext();) {
				// Formats that DateUtils2.matchesFormat accepts are tried first and removed, so
				// the second pass only tries the remaining ones.
				String pat = it.next();
				if (DateUtils2.matchesFormat(pat, date)) {
					it.remove();
					d = parseDateWithFormat(msgTemplate, pat, date, txnDate, monthWindow, realtime);
					if (d != null) {
						pattern = pat;
						break;
					}
				}
			}

			if (d == null) {
				for (String pat : patterns) {
					d = parseDateWithFormat(msgTemplate, pat, date, txnDate, monthWindow, realtime);
					if (d != null) {
						pattern = pat;
						break;
					}
				}
			}

			// The check is case-insensitive, so formats with either hh or HH keep their parsed
			// time.
			if (d != null && !pattern.toLowerCase().contains("hh")) {
				boolean copyTime = false;
				if ("debit-transaction".equalsIgnoreCase(msgTemplate.getMsgType()) || "credit-transaction".equalsIgnoreCase(msgTemplate.getMsgType())
						|| ("bill".equalsIgnoreCase(msgTemplate.getMsgType()) && "bill-payment-confirmation".equalsIgnoreCase(msgTemplate
								.getMsgSubType()))) {
					// For transaction and bill-payment templates, a parsed date on the same day as
					// the received date takes the received time; every other date is set to
					// midnight.
					if (txnDate != null && DateUtils2.stripTime(txnDate).equals(d)) {
						// same day as the message, take the time of the message
						Calendar txnCal = Calendar.getInstance();
						txnCal.setTime(txnDate);

						Calendar temp = Calendar.getInstance();
						temp.setTime(d);
						int hour = txnCal.get(Calendar.HOUR_OF_DAY);
						int min = txnCal.get(Calendar.MINUTE);
						int seconds = txnCal.get(Calendar.SECOND);
						temp.set(Calendar.HOUR_OF_DAY, hour);
						temp.set(Calendar.MINUTE, min);
						temp.set(Calendar.SECOND, seconds);
						d = temp.getTime();
						copyTime = true;
					}
				}
				if (!copyTime) {
					return DateUtils2.startOfDay(d);
				}
			}

			return d;
		} catch (Exception e) {
			Log.e("DateUtils", "ERROR - templateId: " + msgTemplate.getId() + ", date: " + date + ", format: " + dateFormat);
		}
		return d;
	}

	/**
	 * Parses leniently with AppUtils.indianLocale, and two-digit years resolve from the fixed
	 * start set here; any parsed year below 100 gets 2000 added. A parse failure is logged and
	 * returns null.
	 */
	public Date parseDateWithFormat(MsgTemplate msgTemplate, String pat, String date, Date txnDate, int monthWindow, boolean realtime) {
		Date d = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pat.trim(), AppUtils.indianLocale);
			try {
				sdf.set2DigitYearStart(new GregorianCalendar(2001, Calendar.FEBRUARY, 1).getTime());
				sdf.setLenient(true);
			} catch (Exception e) {
			}

			d = sdf.parse(date);
			Calendar txnCal = Calendar.getInstance();
			txnCal.setTime(d);

			int year = txnCal.get(Calendar.YEAR);
			if (year < 100) {
				year = year + 2000;
				txnCal.set(Calendar.YEAR, year);
			}

			// Formats without a year take it from the received date (or now), and missing month or
			// day as well; if the result lands more than the window's number of days after the
			// received date, it moves back one year, so a message received in January quoting "28
			// Dec" falls in the previous year.
			if (!pat.contains("y")) {
				// fill the missing parts from the message date
				Calendar cal = Calendar.getInstance();
				if (txnDate != null) {
					cal.setTime(txnDate);
				}

				int testYear = cal.get(Calendar.YEAR) - 0;
				int testMonth = cal.get(Calendar.MONTH);
				int testDay = cal.get(Calendar.DATE);

				txnCal.set(Calendar.YEAR, testYear);

				if (!pat.contains("M")) {
					txnCal.set(Calendar.MONTH, testMonth);
				}
				if (!pat.contains("d")) {
					txnCal.set(Calendar.DATE, testDay);
				}
				if (DateUtils2.isAfter(txnCal.getTime(), DateUtils2.addDays(cal.getTime(), monthWindow))) {
					// if we have tilted forward, then reduce a year
					testYear = testYear - 1;
					txnCal.set(Calendar.YEAR, testYear);
				}
			}

			d = txnCal.getTime();
			// For realtime messages, a date outside the window around the received date (10 days
			// when the window is 0 or less) is rejected unless formatting it back reproduces the
			// input text. Lenient parsing rolls "31 Feb" into March, which formats differently, so
			// that date is rejected when it is also out of the window.
			if (strictDateWindow && realtime && txnDate != null) {
				txnCal = Calendar.getInstance();
				txnCal.setTime(txnDate);
				int validWindow = (monthWindow > 0) ? monthWindow : 10;
				if ((DateUtils2.isAfter(d, DateUtils2.addDays(txnCal.getTime(), validWindow)) || DateUtils2.isBefore(d, DateUtils2.addDays(txnCal.getTime(), (-1 * validWindow))))
						&& !date.equalsIgnoreCase(DateUtils2.format(d, pat))) {
					d = null;
				}
			}

		} catch (Exception e) {
			Log.e("DateUtils", "ERROR - templateId: " + msgTemplate.getId() + ", date: " + date + ", format: " + pat);
		}

		return d;
	}
}
