/*
 * Turns bill, statement, reminder and EMI messages into "bills" alerts, closes those alerts when a
 * matching payment is found, and adds a pending placeholder transaction for each bill still
 * unpaid; it then links debit cards to bank accounts and recomputes each account's adjusted
 * figures. onHandleIntent first loads every bills alert into shared in-memory indexes and groups
 * accounts by bank, then runs processBills, processEmis and linkDebitCardAccounts in that order,
 * all reading and updating the same instance fields. Alerts are keyed as
 * "normalizedName-accountSuffix", and placeholders carry the message id "mvbill-<key>-<due date
 * millis>". That id is how matchBillPayment finds a placeholder to delete and how processBills
 * renames one when an alert moves to a known account.
 */
package com.branevex.services.rules;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.cache.DefaultValueMap;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAlertDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Biller;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAlert;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.BaseIntentService;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BillsRuleEngineService extends BaseIntentService {
	private UserAlertDao alertDao;
	private UserTransactionDao transactionDao;
	private UserAccountDao accountDao;
	private UserNotificationDao notificationDao;

	/**
	 * Alerts that had status 1 at load, grouped by alert key. createBillAlert adds each alert it
	 * creates or reuses, so later bills in the same run and processEmis also see them.
	 */
	private HashMap<String,List<UserAlert>> alertsByKey;
	/**
	 * Open alerts grouped by amount, the fallback index used by matchBillPayment. Lookup uses
	 * Double equality, so a payment must equal the alert amount exactly. Alerts created during the
	 * run are not added here.
	 */
	private HashMap<Double,List<UserAlert>> alertsByAmount;
	/**
	 * Accounts grouped by bank name and rebuilt on every intent. The grouping loop replaces any
	 * empty list it gets back rather than adding to it, because Collections.EMPTY_LIST rejects
	 * additions.
	 */
	private HashMap<String,List<UserAccount>> accountsByBank = new DefaultValueMap<List<UserAccount>>(Collections.EMPTY_LIST);
	private List<UserAccount> accounts;
	/**
	 * Ids of bill and payment transactions already referenced by any bills alert, open or closed.
	 * Bills and payments in this set are skipped so no transaction is linked to two alerts. The
	 * set is filled only at load.
	 */
	private ArrayList<Integer> linkedTransactionIds;
	
	public BillsRuleEngineService() {
		super("BillsRuleEngineService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {

			// On a null connection the method returns, but the finally block still releases the
			// wakeful intent.
			ConnectionSource connectionSrc = getConnection();
			if (connectionSrc == null)
				return;

			alertDao = DaoFactory.getUserAlertDao(connectionSrc);
			accountDao = DaoFactory.getUserAccountDao(connectionSrc);

			//get bills alerts so far
			alertsByKey = new AccountMap<List<UserAlert>>();
			alertsByAmount= new HashMap<Double,List<UserAlert>>();
			accountsByBank = new DefaultValueMap<List<UserAccount>>(Collections.EMPTY_LIST);
			linkedTransactionIds = new ArrayList<Integer>();
			
			List<UserAlert> alerts = alertDao.getAlerts("bills", -1);
			
			int linkedTransactionId;
			
			for (UserAlert alert : alerts) {
				// Only status 1 alerts are indexed for matching. Status 0 marks a paid alert, but
				// its linked ids are still collected below.
				if (1 == alert.getStatus()) {
					String key = alert.getKey();
					List<UserAlert> alertList = alertsByKey.get(key);
					if (alertList == null) {
						alertList = new ArrayList<UserAlert>();
						alertsByKey.put(key, alertList);
					}
					alertList.add(alert);
					
					alertList = alertsByAmount.get(alert.getAmount());
					if (alertList == null) {
						alertList = new ArrayList<UserAlert>();
						alertsByAmount.put(alert.getAmount(), alertList);
					}
					alertList.add(alert);					
				}
				
				// Only positive ids count as links. The bill side (on) and the payment side (off)
				// are both recorded.
				linkedTransactionId = alert.getOnTransactionId();
				if (linkedTransactionId > 0)
					linkedTransactionIds.add(linkedTransactionId);
				
				linkedTransactionId = alert.getOffTransactionId();
				if (linkedTransactionId > 0)
					linkedTransactionIds.add(linkedTransactionId);
			}

			transactionDao = DaoFactory.getUserTransactionDao(connectionSrc);
			// Kept as a field so the balance pass in linkDebitCardAccounts works on the same
			// account objects held in accountsByBank.
			accounts = accountDao.queryForAll();

			for (UserAccount account : accounts) {
				String bankName = account.getBankName();
				List<UserAccount> accountList = accountsByBank.get(bankName);
				// Both null and empty are checked so the code does not depend on what the map
				// returns for an unknown bank.
				if ((accountList == null) || accountList.isEmpty()) {
					accountList = new ArrayList<UserAccount>();
					accountsByBank.put(bankName, accountList);
				}
				accountList.add(account);					
			}

			// processBills runs first, so processEmis sees the alerts it created through
			// alertsByKey. Debit-card linking runs last, after all transaction links for this run
			// are in place.
			processBills();
			processEmis();
			linkDebitCardAccounts();
			
			// A nested try keeps a notification failure from skipping the UI refresh broadcast
			// that follows.
			try {
				notificationDao = DaoFactory.getUserNotificationDao(connectionSrc);
				AppUtils.createTransactionNotifications(this, transactionDao, notificationDao);
			} catch (Exception e) {
				Log.e("BillsRuleEngineService","error processing user notification from txn",e);
			}

			//notify ui for refresh
			sendBroadcast(new Intent("com.branevex.NEW_ALERTS"));

		} catch (Exception e) {
			// Any failure in the rule passes is logged here. In that case no refresh broadcast is
			// sent.
			Log.e("BillsRuleEngineService","error processing rules for bills",e);
		} finally {
			// Releases the wakeful intent on every path, including the early return and
			// exceptions.
			finishWakefulIntent(intent);
		}
	}

	/**
	 * Works in two passes. The first gives each parentless debit card a parent bank account of the
	 * same bank. The second recomputes adjusted balances for every account together with its child
	 * accounts.
	 */
	public void linkDebitCardAccounts() throws SQLException {
		Date fromTxnDate, untilTxnDate;
		// The bank transactions examined run from one day before the returned start of day up to
		// that start of day.
		untilTxnDate = DateUtils2.startOfDay(null);
		fromTxnDate = DateUtils2.shiftDate(untilTxnDate, -1);
		
		double prevBal, balance, credit, debit, txnAmount, txnEndBalance;
		Date txnStartDate, txnEndDate;
		List<UserAccount> bankAccounts, addAcctList, bankAccountList;
		Iterator<UserTransaction> accountTxnIterator;
		UserAccount bankAcct;
		UserTransaction txn;
		List<UserTransaction> accountTransactions;
		
		
		//for each bank, associate the debit cards which do not have a parent accountId linked
		//to the bank account with balance that matches them
		final Set<String> bankNames = accountsByBank.keySet();
		// For each bank, only bank accounts with a non-zero current balance are candidates. Only
		// debit cards with no parent account are linked.
		for (String bankName : bankNames) {
			bankAccounts = accountsByBank.get(bankName);
			addAcctList = new ArrayList<UserAccount>();
			bankAccountList = new ArrayList<UserAccount>();
			for (UserAccount acct : bankAccounts) {
				if ("bank".equalsIgnoreCase(acct.getType())) {
					if (acct.getCurrentBalance() != 0) {
						bankAccountList.add(acct);
					}
				} else if ("debit-card".equalsIgnoreCase(acct.getType()) && (acct.getParentAccountId() == null)) {
					addAcctList.add(acct);
				}
			}

			for (UserAccount debitCardAcct : addAcctList) {
				// With exactly one candidate bank account the card is linked without checking any
				// transactions. With none, nothing is linked.
				if (bankAccountList.size() == 1) {

					//link debit card to the bank account
					bankAcct = bankAccountList.get(0);
					debitCardAcct.setParentAccountId(bankAcct.getId());
					accountDao.update(debitCardAcct);

					//also copy the reported balance from the debitcard
					//into the bank account if both are reported cum same date
					if (DateUtils2.isSameDay(debitCardAcct.getDateCurrentUpdated(), bankAcct.getDateCurrentUpdated())) {
						// The card's balance is copied only when both balances were updated on the
						// same day, so a newer bank balance is not overwritten by an older card
						// balance.
						bankAcct.setCurrentBalance(debitCardAcct.getCurrentBalance());
						bankAcct.setDateCurrentUpdated(debitCardAcct.getDateCurrentUpdated());
						accountDao.update(bankAcct);
					}
					continue;
				}
				
				for (UserAccount ba : bankAccountList) {
					bankAcct = ba;

					//the balance change of the bank account must be explained
					//by the debit card transactions in the same period
					//which would indicate successful match
					
					accountTransactions = transactionDao.getTxnsByAccountId(bankAcct.getId(), fromTxnDate, untilTxnDate);
					// All sums restart for each candidate account. credit and debit then hold the
					// bank transactions plus the card's transactions. For example, a start balance
					// of 1000, an end balance of 950 and bank debits of 120 need card credits of
					// exactly 70, since 1000 + 70 - 120 = 950.
					prevBal = 0.0d;
					balance = 0.0d;
					credit = 0.0d;
					debit = 0.0d;
					txnEndBalance = 0.0d;
					txnStartDate = null;
					txnEndDate = null;

					accountTxnIterator = accountTransactions.iterator();

					while (accountTxnIterator.hasNext()) {
						txn = accountTxnIterator.next();

						balance = txn.getBalance();
						txnAmount = txn.getAmount();

						// The start date comes from a transaction seen while prevBal is 0. The
						// first transaction whose reported balance differs from the previous one
						// fixes the end balance and end date. After that, balance keeps the
						// starting balance for the sum check.
						if (prevBal == 0.0d) {
							txnStartDate = txn.getTxnDate();
						} else if ((txnEndBalance == 0.0d) && (balance != prevBal)) {
							txnEndDate = txn.getTxnDate();
							txnEndBalance = balance;
							balance = prevBal;
						} else {
							balance = prevBal;
						}

						//which way is the transaction?
						if ("credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							credit += txnAmount;
						} else if ("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							debit += txnAmount;
						}

						// Once an end balance is known, the scan stops at the first transaction
						// after which start + credit - debit no longer equals it. That
						// transaction's amount stays in the totals.
						if (txnEndBalance != 0.0d) {
							//stop once the starting balance and the amounts no longer add up to the changed balance
							if ((balance + credit - debit) != txnEndBalance) {
								break;
							}
						}

						prevBal = balance;
					}

					// Card transactions between the detected start and end dates are added onto
					// the same credit and debit totals built from the bank transactions.
					accountTransactions = transactionDao.getTxnsByAccountId(debitCardAcct.getId(), txnStartDate, txnEndDate);
					for (UserTransaction txnx : accountTransactions) {
						txnAmount = txnx.getAmount();
						if ("credit-transaction".equalsIgnoreCase(txnx.getMsgType())) {
							credit += txnAmount;
						} else if ("debit-transaction".equalsIgnoreCase(txnx.getMsgType())) {
							debit += txnAmount;
						}
					}

					// Uses exact double equality. The first bank account that satisfies it
					// receives the card, and the remaining candidates are not tried.
					if ((balance + credit - debit) == txnEndBalance) {
						//link debit card to the bank account
						debitCardAcct.setParentAccountId(bankAcct.getId());
						accountDao.update(debitCardAcct);

						//also copy the reported balance from the debitcard
						//into the bank account if both are reported cum same date
						if (DateUtils2.isSameDay(debitCardAcct.getDateCurrentUpdated(), bankAcct.getDateCurrentUpdated())) {
							bankAcct.setCurrentBalance(debitCardAcct.getCurrentBalance());
							bankAcct.setDateCurrentUpdated(debitCardAcct.getDateCurrentUpdated());
							accountDao.update(bankAcct);
						}
						
						break;
					}
				}
			}
		}
		
		//for each account, calculate the adjusted balance if the account has the balance
		for (UserAccount account : accounts) {

			// The list holds the account's own id plus the ids of accounts whose parent id matches
			// it, ignoring case. Links set in the first pass are visible here because the same
			// objects are shared.
			List<String> accountIds = new ArrayList<String>();
			
			accountIds.add(account.getId());
			
			for (UserAccount childAccount : accounts) {
				if (account.getId().equalsIgnoreCase(childAccount.getParentAccountId())) {
					accountIds.add(childAccount.getId());
				}
			}
			
			if (adjustAccountBalance(account, accountIds)) {
				accountDao.update(account);
			}
		}
	}
	
	/**
	 * Returns true, so the caller saves the account, only when the account has a non-zero current
	 * balance and an update date. Otherwise nothing is changed and false is returned.
	 */
	public boolean adjustAccountBalance(UserAccount account, List<String> accountIds) throws SQLException {
		boolean ok = false;

		if ((account.getCurrentBalance() != 0.0d) && (account.getDateCurrentUpdated() != null)) {
			if (account.getLastReportedBalance() == 0.0d) {
				// This runs before the reset below, so it uses the adjusted figures from the
				// previous run. For example, a current balance of 5000 with adjusted debit 300 and
				// credit 100 gives a last reported balance of 5200. It is set only while the
				// stored value is 0.
				account.setLastReportedBalance(account.getCurrentBalance() + account.getAdjustedDebit() - account.getAdjustedCredit());
				account.setDateLastReported(account.getDateCurrentUpdated());
			}

			// The adjusted and total figures are rebuilt from scratch out of transactions since
			// the last balance update, so a later run does not count them again.
			account.setAdjustedDebit(0.0d);
			account.setAdjustedCredit(0.0d);
			account.setTotalDebit(0.0d);
			account.setTotalCredit(0.0d);

			List<UserTransaction> accountTransactions = 
					transactionDao.getTxnsByAccountIds(accountIds, account.getDateCurrentUpdated(), new Date());

			// Transactions of the account and its children dated from the balance update until now
			// are summed. Totals count every expense, transfer-out, income or transfer-in, and the
			// adjusted figures count only those canAdjustBalance accepts.
			for (UserTransaction txnx : accountTransactions) {
				if ("expense".equalsIgnoreCase(txnx.getMsgSubType()) || "transfer-out".equalsIgnoreCase(txnx.getMsgSubType())) {
					account.setTotalDebit(account.getTotalDebit() + txnx.getAmount());
				} else if ("income".equalsIgnoreCase(txnx.getMsgSubType()) || "transfer-in".equalsIgnoreCase(txnx.getMsgSubType())) {
					account.setTotalCredit(account.getTotalCredit() + txnx.getAmount());
				}

				if (account.canAdjustBalance(txnx)) {
					if ("expense".equalsIgnoreCase(txnx.getMsgSubType()) || "transfer-out".equalsIgnoreCase(txnx.getMsgSubType())) {
						account.setAdjustedDebit(account.getAdjustedDebit() + txnx.getAmount());
					} else if ("income".equalsIgnoreCase(txnx.getMsgSubType()) || "transfer-in".equalsIgnoreCase(txnx.getMsgSubType())) {
						account.setAdjustedCredit(account.getAdjustedCredit() + txnx.getAmount());
					}
				}
			}

			ok = true;
		}

		return ok;
	}

	/**
	 * Gives the short account tag used in alert keys. It keeps the last 4 characters for credit
	 * cards and the last 6 otherwise; for example "1234567890" becomes "7890" or "567890". A null
	 * or empty result is turned into "unknown" by every caller.
	 */
	public String accountSuffix(UserTransaction txn) {
		String accountId = txn.getMerchantAccountId();
		if (accountId != null)
			accountId = accountId.trim();
		
		// A credit-card transaction without a usable account id takes the id of its bank's
		// credit-card account, but only when the bank has exactly one.
		if ("credit-card".equalsIgnoreCase(txn.getAccountType())) {
			//find account id for the one credit card associated to the same bank
			if ((accountId == null) || (accountId.length() == 0) || accountId.equalsIgnoreCase("unknown")) {
				try {
					List<UserAccount> accountList = accountsByBank.get(txn.getBankName());
					int nCreditCards = 0;
					for (UserAccount account : accountList) {
						if ("credit-card".equalsIgnoreCase(account.getType())) {
							nCreditCards++;
							if (nCreditCards == 1) {
								accountId = account.getId();
							} else {
								// A second credit card makes the choice ambiguous, so null is
								// returned and the caller files the item under "unknown".
								accountId = null;
								break;
							}
						}
					}
				} catch (Exception e) {
					Log.e("BillsRuleEngineService", "error retrieving user account: " + accountId, e);
				}
			}
			
			if ((accountId != null) && (accountId.length() > 4)) {
				accountId = accountId.substring(accountId.length()-4);
			}
		} else {
			if ((accountId != null) && (accountId.length() > 6)) {
				accountId = accountId.substring(accountId.length()-6);
			}
		}
		
		return accountId;
	}

	private void processBills() throws SQLException {
		AccountMap<HashMap<String,UserTransaction>> txnsByName = new AccountMap<HashMap<String,UserTransaction>>();
				
		//get all bills + payments till date
		List<UserTransaction> txnList = transactionDao.getMessagesByType("bill", null, null, null);

		// Credit-card bill payments are merged into the bill message list through the cache's
		// sorted insert, so both kinds are scanned in one pass.
		List<UserTransaction> paymentTxnList = transactionDao.getMessagesByType(null, null, "cc-bill-payment", null);
		for (UserTransaction paymentTxn : paymentTxnList)
			DataCache.insertTransactionSorted(txnList, paymentTxn);
		
		List<UserTransaction> bills = new ArrayList<UserTransaction>();
		List<UserTransaction> payments = new ArrayList<UserTransaction>();
		List<UserTransaction> unmatchedPayments = new ArrayList<UserTransaction>();
		
		//remember the date of the first bill message processed
		if (txnList.size() > 0) {
			// Stores the transaction date of the first element of the merged list as a preference.
			AppUtils.putLongPref(this, "bills_processed_till_date", txnList.get(0).getTxnDate().getTime());
		}
		
		// Checks subtypes first and only then the cc-bill-payment transaction type. Reminders fall
		// through every branch and are handled in the next loop. Initiations and rejections are
		// dropped on purpose.
		for (UserTransaction txn : txnList) {
			if ("new-bill".equalsIgnoreCase(txn.getMsgSubType())) {
				bills.add(txn);
			} else if ("cc-estatement".equalsIgnoreCase(txn.getMsgSubType())) {
				bills.add(txn);
			} else if ("cc-statement".equalsIgnoreCase(txn.getMsgSubType())) {
				bills.add(txn);
			} else if ("bill-payment-confirmation".equalsIgnoreCase(txn.getMsgSubType())) {
				payments.add(txn);
			} else if ("cc-bill-payment".equalsIgnoreCase(txn.getTxnType())) {
				payments.add(txn);
			} else if ("bill-payment-initiation".equalsIgnoreCase(txn.getMsgSubType()) || "bill-payment-rejection".equalsIgnoreCase(txn.getMsgSubType())) {
				//initiated or rejected payments are not counted
			} else if ("expense".equalsIgnoreCase(txn.getMsgSubType())) {
				payments.add(txn);
			}
		}

		String key, name;
		Date dueDate;
		
		// Holds one reminder per "normalizedName-suffix" key. Only reminders whose vendor resolves
		// to a known biller with a non-empty normalized name are kept.
		AccountMap<UserTransaction> mostRecentReminders = new AccountMap<UserTransaction>();
		UserTransaction reminder;
		
		//correct the billers and get the most recent for each biller
		for (UserTransaction txn : txnList) {
			if ("bill-reminder".equalsIgnoreCase(txn.getMsgSubType())) {
				name = txn.getVendor();
				if ((name == null) || (name.length() == 0))
					name = "unknown";
				Biller biller = DataCache.getInstance(this).getBillersByAlias().get(name);
				if (biller != null) {
					name = biller.getNormalizedName();
					if ((name != null) && (name.length() != 0)) {
						String acctSuffix = accountSuffix(txn);
						if ((acctSuffix == null) || (acctSuffix.length() == 0)) {
							acctSuffix = "unknown";
						}
						
						dueDate = txn.getDueDate();
						key = name + "-" + acctSuffix;
						// The first reminder for a key is kept, and a later one replaces it only
						// when its due date is on the same day. A reminder with a different due
						// date never displaces the stored one.
						reminder = mostRecentReminders.get(key);
						if (reminder != null) {
							if (DateUtils2.isSameDay(dueDate, reminder.getDueDate())) {
								mostRecentReminders.put(key, txn);
							}
						} else {
							mostRecentReminders.put(key, txn);
						}
					}
				}
			}
		}
		
		// Payments are matched before bills are turned into alerts, so alerts from earlier runs
		// are closed first. Payments that close nothing are handed to createBillAlert as
		// candidates.
		for (UserTransaction txn : payments ) {
			if (linkedTransactionIds.contains(txn.getId()))
				continue;
			
			if (!matchBillPayment(txn)) {
				unmatchedPayments.add(txn);
			}
		}
		
		// Bill amounts are matched in bands of 10; see the amount check in createBillAlert.
		for (UserTransaction txn : bills) {
			if (linkedTransactionIds.contains(txn.getId()))
				continue;
			
			createBillAlert(txn, txnsByName, unmatchedPayments, 10);
		}
			
		// Alerts filed under "name-unknown" are moved to the reminder's key when their due date
		// equals the reminder's due date exactly.
		for (String txnKey : mostRecentReminders.keySet()) {
			//move alerts kept under an unknown account to the account of the reminder
			reminder = mostRecentReminders.get(txnKey);
			
			name = reminder.getVendor();
			if ((name == null) || (name.length() == 0))
				name = "unknown";
			
			Biller biller = DataCache.getInstance(this).getBillersByAlias().get(name);
			if (biller != null) {
				name = biller.getNormalizedName();
				if ((name != null) && (name.length() != 0)) {
					key = name + "-unknown";
					List<UserAlert> alertList = alertsByKey.get(key);
					if ((alertList != null) && (alertList.size() > 0)) {
						dueDate = reminder.getDueDate();
						for (UserAlert alert : alertList) {
							// Date.equals compares exact milliseconds, so a due date on the same
							// day at a different time does not match.
							if (alert.getActionByDate().equals(dueDate)) {
								String acctSuffix = accountSuffix(reminder); 
								if ((acctSuffix == null) || (acctSuffix.length() == 0)) {
									acctSuffix = "unknown";
								}
								
								alert.setMerchantAccountId(acctSuffix);
								alert.setKey(txnKey);
								alertDao.update(alert);
								
								//if an existing pending txn exists then mark it for delete
								//and modify the key too
								UserTransaction txn = transactionDao.getByMsgId("mvbill-" + key + "-" + alert.getActionByDate().getTime());
								// The placeholder found under the old unknown key is renamed to
								// the new key. The old message id is recorded in the
								// "txns_marked_for_delete" preference list.
								if (txn != null) {
									AppUtils.addToPrefList(this, "txns_marked_for_delete", txn.getMsgId());
									txn.setMsgId("mvbill-" + alert.getKey() + "-" + alert.getActionByDate().getTime());
									transactionDao.update(txn);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Repeats the bill flow for EMI messages. Any debit or credit transaction counts as a payment,
	 * and only service-notification messages with the emi-notification subtype become bills.
	 * Reminders are not handled here.
	 */
	private void processEmis() throws SQLException {
		AccountMap<HashMap<String,UserTransaction>> txnsByName = new AccountMap<HashMap<String,UserTransaction>>();
		
		//get all emi messages till date
		List<UserTransaction> txnList = transactionDao.getEMIMessages(null);

		List<UserTransaction> emis = new ArrayList<UserTransaction>();
		List<UserTransaction> payments = new ArrayList<UserTransaction>();
		List<UserTransaction> unmatchedPayments = new ArrayList<UserTransaction>();
		
		//remember the date of the first emi message processed
		if (txnList.size() > 0) {
			AppUtils.putLongPref(this, "emis_processed_till_date", txnList.get(0).getTxnDate().getTime());
		}

		for (UserTransaction txn : txnList) {
			if (txn.isDebitOrCredit()) {
				payments.add(txn);
			} else if ("service-notification".equalsIgnoreCase(txn.getMsgType()) && 
					"emi-notification".equalsIgnoreCase(txn.getMsgSubType())) {
				emis.add(txn);
			}
		}
		
		for (UserTransaction txn : payments ) {
			if (linkedTransactionIds.contains(txn.getId()))
				continue;
			
			if (!matchBillPayment(txn)) {
				unmatchedPayments.add(txn);
			}
		}
		
		for (UserTransaction txn : emis) {
			if (linkedTransactionIds.contains(txn.getId()))
				continue;
			
			// A band of 1 makes EMI matching tighter. For example, a due amount of 999.75 accepts
			// payments from 999 to 1000.
			createBillAlert(txn, txnsByName, unmatchedPayments, 1);
		}
	}

	/**
	 * Closes at most one open alert for a payment and returns whether it did. The lookup goes by
	 * key first and falls back to exact amount only when no alert list exists for the key.
	 */
	private boolean matchBillPayment(UserTransaction txn) throws SQLException {
		boolean matched = false;
		
		String name = txn.getVendor();
		if ((name == null) || (name.length() == 0))
			name = "unknown";
		
		// Unlike createBillAlert, an unknown biller does not stop matching. The raw vendor name,
		// or "unknown", is used in the key instead.
		Biller biller = DataCache.getInstance(this).getBillersByAlias().get(name);
		if (biller != null) {
			String normalizedName = biller.getNormalizedName();
			if ((normalizedName != null) && (normalizedName.length() != 0))
				name = normalizedName;
		}

		String acctSuffix = accountSuffix(txn);
		if ((acctSuffix == null) || (acctSuffix.length() == 0)) {
			acctSuffix = "unknown";
		}
		
		double txnAmount = txn.getAmount();
		Date txnDate = txn.getTxnDate();
		
		//first match with existing bill payment alerts
		UserAlert foundAlert = null;
		// When a list exists for the key but no alert in it fits the payment date, the amount
		// fallback is not tried.
		List<UserAlert> matchAlerts = alertsByKey.get(name + "-" + acctSuffix);
		
		if (matchAlerts != null) {
			for (UserAlert alert : matchAlerts) {
				// An alert whose bill transaction cannot be loaded is accepted without the date
				// check.
				UserTransaction billTxn = transactionDao.queryForId(alert.getOnTransactionId());
				if (billTxn != null) {
					//skip alerts whose bill date does not fit the payment date
					if (!DateUtils2.isOnOrBefore(billTxn.getTxnDate(), txnDate))
						continue;
				}
				
				foundAlert = alert;
				break;
			}
		} else {
			//otherwise match by amount and the gap to the due date
			matchAlerts = alertsByAmount.get(txnAmount);
			if (matchAlerts == null)
				return false;
			
			long timeDiff, bestMatchDiff = -1;
			
			for (UserAlert alert : matchAlerts) {
				Date dueDate = alert.getActionByDate();
				if (dueDate != null) {
					//take the first alert below the cutoff, then only a smaller positive gap
					timeDiff = dueDate.getTime() - txnDate.getTime();
					// An alert passes only when its due date lies less than 30 days after the
					// payment date. Among passing alerts
					// the first one is taken, and a later one replaces it only with a smaller
					// positive gap.
					if (((bestMatchDiff < 0) || ((timeDiff > 0) && (timeDiff < bestMatchDiff))) && (timeDiff < 30L * 24 * 60 * 60 * 1000)) {
						// A negative gap, meaning a due date before the payment, passes the cutoff
						// test. It is taken when nothing is held yet or when the held gap is
						// negative too. For example, alerts due 19 days and then 4 days after the
						// payment end with the 4-day one.
						bestMatchDiff = timeDiff;
						foundAlert = alert;
					}
				}
			}
		}
		
		// Alerts closed earlier in this run stay in the in-memory lists with status 0. A second
		// payment that lands on one of them is reported as unmatched.
		if ((foundAlert == null) || (foundAlert.getStatus() == 0))
			return matched;
		
		matched = true;
		
		//mark the alert as paid by this transaction
		foundAlert.setOffTransactionId(txn.getId());
		// Status 0 marks the alert as paid, and the off id records the payment that closed it.
		foundAlert.setStatus(0);
		alertDao.update(foundAlert);

		//remove pending item
		UserTransaction pendingTxn = transactionDao.getByMsgId("mvbill-" + foundAlert.getKey() + "-" + foundAlert.getActionByDate().getTime());
		// The unpaid placeholder for this alert is deleted, and its message id is recorded in the
		// "txns_marked_for_delete" preference list.
		if (pendingTxn != null) {
			transactionDao.delete(pendingTxn);
			pendingTxn.setMarkedForDelete(true);
			AppUtils.addToPrefList(this, "txns_marked_for_delete", pendingTxn.getMsgId());
		}

		// Links the payment back to the alert so the relationship is stored on both sides.
		txn.setBillPaymentId(foundAlert.getId());
		transactionDao.update(txn);
		
		return matched;
	}
	
	/**
	 * Creates or reuses an alert for one bill and decides whether it is already paid. It tries
	 * unmatched payments first, then a database search, and only adds a pending placeholder when
	 * no payment is found. minGap sets the width of the amount band.
	 */
	private void createBillAlert(UserTransaction billTxn, HashMap<String,HashMap<String,UserTransaction>> txnsByName, List<UserTransaction> unmatchedPayments, int minGap) throws SQLException {
		String name = billTxn.getVendor();
		if ((name == null) || (name.length() == 0))
			name = "unknown";
		
		// Bills whose vendor is not a known biller with a non-empty normalized name produce no
		// alert.
		Biller biller = DataCache.getInstance(this).getBillersByAlias().get(name);
		if (biller != null) {
			name = biller.getNormalizedName();
			if ((name == null) || (name.length() == 0))
				return;
		} else {
			return;
		}
			
		String acctSuffix = accountSuffix(billTxn);
		if ((acctSuffix == null) || (acctSuffix.length() == 0)) {
			acctSuffix = "unknown";
		}
		
		double dueAmount, paymentAmount;
		String acct, suffix, matchedMerchantName;
		Date dueDate;
		UserAlert oldBill;
		List<UserAlert> alertList;
		
		dueAmount = billTxn.getTotAmountDue();
		dueDate = billTxn.getDueDate();
		
		if (dueDate == null)
			return;

		UserTransaction matchedBillPayment = null;
		boolean isAlreadyPaid = false;
		
		//a further bill for the same biller and account is treated as already paid
		HashMap<String,UserTransaction> txnByName = txnsByName.get(name);
		// txnsByName belongs to one process pass. The first bill seen for a name and suffix is
		// recorded, and every later bill with the same name and suffix in that pass is treated as
		// already paid.
		if (txnByName == null) {
			txnByName = new AccountMap<UserTransaction>();
			txnsByName.put(name, txnByName);
		}
		
		if (txnByName.containsKey(acctSuffix)) {
			isAlreadyPaid = true;
		} else {
			txnByName.put(acctSuffix, billTxn);
		}
		
		// idx tracks the position in the list so the matched payment can be removed by index. The
		// loop breaks right after each removal, which avoids a ConcurrentModificationException
		// from the for-each iterator.
		int idx = 0;
		for (UserTransaction payment : unmatchedPayments) {
			// The payment's merchant name must equal the normalized biller name, ignoring case. A
			// payment without an account suffix is accepted for any suffix.
			if (name.equalsIgnoreCase(payment.getMerchantName())) {
				suffix = accountSuffix(payment);
				if ((suffix == null) || suffix.equalsIgnoreCase(acctSuffix)) {
					// A payment is considered only if it falls on or after the bill's day and no
					// later than 10 days past the due date.
					Date maxDueDate = DateUtils2.addDays(dueDate, 10);
					//if a payment to the same biller is within the due date window
					if (DateUtils2.isOnOrBefore(billTxn.getTxnDate(), payment.getTxnDate()) && DateUtils2.isOnOrBefore(payment.getTxnDate(), maxDueDate)) {

						//for only c-cards when billTxn is statement and payment is creditCard bill pay 
						//then do not create an alert and remove payment txn from list
						if (("cc-statement".equalsIgnoreCase(billTxn.getMsgSubType()) || ("cc-estatement".equalsIgnoreCase(billTxn.getMsgSubType()))) &&
								("cc-bill-payment".equalsIgnoreCase(payment.getTxnType()))) {
							//remove payment so can't be used up by other cc stmts 
							unmatchedPayments.remove(idx);
							// A credit-card statement is settled by any credit-card bill payment
							// in the window, whatever the amount.
							matchedBillPayment = payment;
							isAlreadyPaid = true;
							break;
						}
						
						paymentAmount = payment.getAmount();
						// The band runs from the due amount rounded down to a multiple of minGap,
						// up to minGap above that. For example, with minGap 10 a due amount of
						// 1234.5 accepts payments from 1230 to 1240.
						if ((dueAmount - dueAmount%minGap) <= paymentAmount && paymentAmount <= (minGap + (dueAmount - dueAmount%minGap))) {
							//remove payment so can't be used up by other bills
							unmatchedPayments.remove(idx);
							matchedBillPayment = payment;
							isAlreadyPaid = true;
							break;
						}
					}
				}
			}
			
			idx++;
		}
		
		//no matching payment yet, so search the bill payment transactions by name and amount
		if (!isAlreadyPaid && matchedBillPayment == null) {
			List<UserTransaction> matchedBillPayments = new ArrayList<UserTransaction>();
			
			//look at payments from 20 days before to 10 days after the due date
			Date fromDate = DateUtils2.addDays(dueDate, -20);
			// The database search covers payments from 20 days before to 10 days after the due
			// date.
			Date toDate = DateUtils2.addDays(dueDate, 10);
			
			List<UserTransaction> allPayments = transactionDao.getBillPaymentTransactions(fromDate, toDate);
			
			for (UserTransaction txn : allPayments) {
				//skip payments already linked to an alert
				if (linkedTransactionIds.contains(txn.getId()))
					continue;
				
				// The payee name falls back from merchant name to vendor to receiver name whenever
				// a field is empty or "unknown".
				acct = txn.getMerchantName();
				if ((acct == null) || (acct.length() == 0) || acct.equalsIgnoreCase("unknown")) {
					acct = txn.getVendor();
				}
				if ((acct == null) || (acct.length() == 0) || acct.equalsIgnoreCase("unknown")) {
					acct = txn.getReceiverName();
				}
				
				// acct is lowercased. This matters because isSameName strips every character
				// outside a to z, which includes uppercase letters.
				acct = (acct == null? "" :acct.toLowerCase()); 
				
				//matched name or
				if (name.contains(acct) || acct.contains(name) || isSameName(name, acct)) {
					//within range of the gap
					if ((dueAmount - dueAmount%minGap) <= txn.getAmount() && txn.getAmount() <= (minGap + (dueAmount - dueAmount%minGap))) {
						matchedBillPayments.add(txn);
					}
				} else if (acct.length() == 0) {
					if (dueAmount == txn.getAmount()) {
						//if uncategorized amount matches exactly
						matchedBillPayments.add(txn);
					}
				} else {
					// The edit-distance limit uses integer division. A 12-character name allows a
					// distance of 2, and a name shorter than 5 characters allows none. An exact
					// amount is also required.
					int editDistance = StringUtils.editDistance(name,acct);
					//if within 20% of the name length and dueAmount==paymentAmount
					if ((editDistance <= (name.length()/5)) && (dueAmount == txn.getAmount())) {
						matchedBillPayments.add(txn);
					}
				}
			}
			
			if (!isAlreadyPaid) {
				if (matchedBillPayments.size() > 0) {
					// paymentAmount is reused here as the best difference so far, starting at the
					// due amount. For example, with a due amount of 500 and candidates of 495 and
					// 510, the 495 payment is chosen.
					paymentAmount = dueAmount;
					for (UserTransaction txn : matchedBillPayments) {
						// isAlreadyPaid is set below whenever any candidate exists, even if no
						// candidate beat the starting difference and matchedBillPayment stays
						// null.
						double thisAmt = Math.abs(dueAmount - txn.getAmount());
						if (thisAmt < paymentAmount) {
							paymentAmount = thisAmt;
							matchedBillPayment = txn;
						}
					}
					isAlreadyPaid = true;
				}
			}
		}
		
		boolean newAlert = true;
		
		UserAlert alert;

		//if an alert with the same due date already exists then ignore
		int i,sz;

		// Duplicates are checked against the in-memory alerts before touching the database.
		matchedMerchantName = name + '-' + acctSuffix;

		// Under the exact key, an alert with the same due date blocks a new one. Under other keys
		// that start with the name, the amount must also lie between the floor and ceiling of the
		// old alert's amount; for example 499.4 allows 499 to 500.
		alertList = alertsByKey.get(matchedMerchantName);
		if (alertList != null) {
			sz = alertList.size();
			for (i = 0; i < sz; i++) {
				oldBill = alertList.get(i);
				if (dueDate.equals(oldBill.getActionByDate())) {
					newAlert = false;
					break;
				}
			}
		} else {
			for (String mnName : alertsByKey.keySet()) {
				if (mnName.toLowerCase().startsWith(name.toLowerCase())) {
					alertList = alertsByKey.get(mnName);
					sz = alertList.size();
					for (i = 0; i < sz; i++) {
						oldBill = alertList.get(i);
						if (dueDate.equals(oldBill.getActionByDate()) && (dueAmount >= Math.floor(oldBill.getAmount()) && dueAmount <= Math.ceil(oldBill.getAmount()))) {
							newAlert = false;
							break;
						}
					}
					if (!newAlert)
						break;
				}
			}
		}
		
		if (newAlert) {
			// look up an existing alert with the same key and due date
			alert = buildAlert(billTxn, biller);

			// An alert stored with the same key and due date is reused rather than duplicated. Its
			// payment link and status are updated instead.
			UserAlert existingAlert = alertDao.getAlert(alert.getKey(), alert.getActionByDate());
			if (existingAlert != null) {
				if (isAlreadyPaid) {
					if (matchedBillPayment != null) {
						existingAlert.setOffTransactionId(matchedBillPayment.getId());
						matchedBillPayment.setBillPaymentId(existingAlert.getId());
						transactionDao.update(matchedBillPayment);
					}
					existingAlert.setStatus(0);
				} else if (existingAlert.getStatus() == 0) {
					// An alert already closed in the database counts as paid, so no new
					// placeholder is added for it.
					isAlreadyPaid = true;
				}
				alertDao.update(existingAlert);
				alert = existingAlert;
			} else {
				if (isAlreadyPaid) {
					if (matchedBillPayment != null) {
						alert.setOffTransactionId(matchedBillPayment.getId());
						matchedBillPayment.setBillPaymentId(alert.getId());
						transactionDao.update(matchedBillPayment);
					}
					alert.setStatus(0);
				}
				alertDao.create(alert);
			}

			//add in memory copy
			alertList = alertsByKey.get(matchedMerchantName);
			if (alertList == null) {
				alertList = new ArrayList<UserAlert>();
				alertsByKey.put(matchedMerchantName, alertList);
			}
			alertList.add(alert);

			// An unpaid bill becomes a pending debit dated on the due date for the full amount
			// due. Its message id follows the "mvbill-" format that matchBillPayment and
			// processBills look up.
			if (!isAlreadyPaid) {
				UserTransaction txn = new UserTransaction();
				txn.setMsgId("mvbill-" + alert.getKey() + "-" + alert.getActionByDate().getTime());
				txn.setMsgType("debit-transaction");
				txn.setMsgSubType("expense-pending");
				txn.setTxnType("billpay");
				txn.setPaymentType("unknown");
				txn.setAmount(dueAmount);
				
				Category category= DataCache.getInstance(this).getCategoryMapByType("expense").get("bills/utilities");
				if (category != null) {
					txn.setCategoryId(category.getCategoryId());
				}
				
				txn.setMerchantName(name);
				txn.setMerchantAccountId(billTxn.getMerchantAccountId());
				txn.setReceiverName(name);
				txn.setReceiverAccountId(billTxn.getMerchantAccountId());
				txn.setCategoryId(billTxn.getCategoryId());
				txn.setSubCategoryId(billTxn.getSubCategoryId());
				txn.setUserId(getCurrentUser().getId());
				txn.setDate(dueDate);
				txn.setTxnDate(dueDate);
				txn.setDueDate(dueDate);
				
				// The placeholder is created only when no transaction with that message id exists
				// yet, so rerunning the service does not duplicate it.
				if (transactionDao.getByMsgId(txn.getMsgId()) == null) {
					transactionDao.create(txn);
				} else {
					alertDao.update(alert);
				}
			}
		}
	}

	/**
	 * Compares two payee names after removing filler words and every character outside a to z. It
	 * reports a match when one remaining name contains the other and both are non-empty.
	 */
	private boolean isSameName(String name1, String name2) {
		boolean isMatch = false;
		
		if ((name1 == null) || (name2 == null))
			return false;
		
		// "payment" is removed before "pay", so the longer word is stripped whole. For example,
		// "hdfc credit card" reduces to "hdfc", which "hdfcbankltd" contains.
		name1 = name1.replaceAll("credit", "");
		name1 = name1.replaceAll("card", "");
		name1 = name1.replaceAll("bill", "");
		name1 = name1.replaceAll("payment", "");
		name1 = name1.replaceAll("pay", "");
		name1 = name1.replaceAll("due", "");
		name1 = name1.replaceAll("[^a-z]", "");

		// name2 drops non-letters before removing words, the reverse of name1's order. Words split
		// by spaces or punctuation can therefore re-form and then be removed.
		name2 = name2.replaceAll("[^a-z]", "");
		name2 = name2.replaceAll("card", "");
		name2 = name2.replaceAll("bill", "");
		name2 = name2.replaceAll("payment", "");
		name2 = name2.replaceAll("pay", "");
		name2 = name2.replaceAll("due", "");
		name2 = name2.replaceAll("credit", "");
		
		if ((name1.length()>0) && (name2.length()>0)) {
			if (name1.contains(name2) || name2.contains(name1)) {
				isMatch = true;
			}
		}
		
		return isMatch;
	}
	
	/**
	 * Builds an open alert (status 1) keyed "normalizedName-suffix", with "unknown" filling either
	 * part when it is missing.
	 */
	private UserAlert buildAlert(UserTransaction txn, Biller biller) {
		String name = null;
		if (biller != null) {
			name = biller.getNormalizedName();
		}
		if ((name == null) || (name.length() == 0))
			name = "unknown";
		
		String accountId = accountSuffix(txn);
		if ((accountId == null) || (accountId.length() == 0)) {
			accountId = "unknown";
		}
		
		String key = name + "-" + accountId;
		
		UserAlert alert = new UserAlert();
		alert.setType("bills");
		alert.setMerchantName(biller != null ? biller.getName() : txn.getMerchantName());
		alert.setMerchantAccountId(accountId);
		alert.setStatus(1);
		alert.setUserId(getCurrentUser().getId());
		alert.setActionByDate(txn.getDueDate());
		alert.setKey(key);
		// The bill's id is stored as the on-transaction id, which puts it in linkedTransactionIds
		// on later runs so the bill is skipped.
		alert.setOnTransactionId(txn.getId());
		// The transaction amount is used when it is positive. Otherwise the total amount due is
		// used.
		alert.setAmount(txn.getAmount() > 0 ? txn.getAmount() : txn.getTotAmountDue());
		alert.setTotalAmount(txn.getTotAmountDue());
		alert.setMinAmount(txn.getMinAmountDue());
		alert.setBegDate(txn.getDate());
		if (biller != null) {
			alert.setBillerId(biller.getId());
		}
		
		return alert;
	}
}
