/*
 * Finds transactions that could be payments of one bill and adds them to the list the caller
 * passed in, so the caller sees the results in that same list object. doInBackground runs
 * linkBillPayments, which reloads the bill by id along with its biller and its on and off
 * transactions. It then fetches bill-payment transactions from 20 days before to 20 days after the
 * due date, drops any that belong to hidden accounts, and runs each remaining one through an
 * ordered chain of rules. onPostExecute passes the returned bill to finishWithBill, which hands it
 * to the base class.
 */
package com.branevex.tasks;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BillPaymentLinkTask extends BaseAsyncTask {
	private int billId;
	private UserBill bill;
	private List<UserTransaction> transactions = new ArrayList<UserTransaction> ();
	private BaseActivity activity;

	public BillPaymentLinkTask(BaseActivity activity, UserBill bill , int billId, List<UserTransaction> transactions) {
		this.activity = activity;
		this.bill = (bill);
		this.transactions = transactions;
		this.billId = billId;
	}

	/**
	 * On any exception the error is logged and the method still returns bill: the reloaded one if
	 * the query ran, otherwise the one given to the constructor, which is also what is returned
	 * when there is no connection.
	 */
	protected UserBill linkBillPayments(Void... v) {
		ConnectionSource conn = activity.getConnection();
		try {
			if (conn != null) {
				UserBillDao billsDao = DaoFactory.getUserBillDao(conn);
				UserBillerDao billerDao = DaoFactory.getUserBillerDao(conn);
				UserTransactionDao txnsDao = DaoFactory.getUserTransactionDao(conn);
				bill = billsDao.queryForId(billId);
				UserBiller biller = billerDao.queryForId(bill.getUserBillerId());
				if (biller != null) {
					bill.setUserBiller(biller);
				}
				UserTransaction ONTxn = txnsDao.queryForId(bill.getOnTransactionId());
				bill.setOnTransaction(ONTxn);
				UserTransaction OFFTxn = txnsDao.queryForId(bill.getOffTransactionId());
				bill.setOffTransaction(OFFTxn);

				Date fromDate = DateUtils2.addDays(bill.getDueDate(), -20);
				Date toDate = DateUtils2.addDays(bill.getDueDate(), 20);
				String billerName = (null != bill.getBillName()) ? bill.getBillName().toLowerCase() : "";
				double amount = bill.getTotalAmount();
				// Sets an amount band that is used when the merchant name is empty or does not
				// match. For 1230: 1230 % 100 = 30, so from = 1200 and to = 1300; since 30 < 50,
				// from becomes 1180, giving 1180..1300. For 1280 the band stays 1200..1300.
				double from = amount - amount % 100;
				double to = from + 100;
				if (amount - from < 50) {
					from = amount - 50;
				}
				List<UserTransaction> txns = txnsDao.getBillPaymentTransactions(fromDate, toDate);
				if (txns.size() > 0) {
					UserAccountDao accountsDao = DaoFactory.getUserAccountDao(conn);
					List<UserAccount> hiddenAccounts = accountsDao.getHiddenUserAccounts();
					if (hiddenAccounts.size() > 0) {
						// Hidden account ids go into a set so each transaction is checked in
						// constant time. The iterator's remove is used because removing from the
						// list inside a for-each loop would throw.
						Set<String> hiddenAccountIds = new HashSet<String>();
						for (UserAccount account: hiddenAccounts) {
							hiddenAccountIds.add(account.getId());
						}
						Iterator<UserTransaction> txnsIter = txns.iterator();
						while (txnsIter.hasNext()) {
							String accountId = txnsIter.next().getAccountId();
							if (StringUtils.isNotEmpty(accountId) && hiddenAccountIds.contains(accountId)) {
								txnsIter.remove();
							}
						}
					}
				}
				// The first branch that matches decides the transaction, and empty branches skip
				// it. Order matters: a cash-withdrawal is skipped even if its amount matches,
				// while a cash-spend within 1 of the bill amount is still added, because the
				// amount test comes before the cash-spend skip.
				for (UserTransaction txn : txns) {
					if (txn.getBillPaymentId() > 0) {
						// this transaction has already been mapped to a bill payment. lets not map it to some other bill
					} else if (biller != null && 1 == biller.getBillerTypeId() && "credit-card".equalsIgnoreCase(txn.getPaymentType())) {
						// the transaction is a credit card swipe and the biller is a credit card - we will not auto-match up
					} else if ("cash-withdrawal-reversal".equalsIgnoreCase(txn.getTxnType())) {
					} else if ("refund-reversal".equalsIgnoreCase(txn.getTxnType())) {
					} else if ("cash-withdrawal".equalsIgnoreCase(txn.getTxnType())) {
					} else if (Math.abs(txn.getAmount() - amount) <= 1) {
						this.transactions.add(txn);
					} else if ("cash-spend".equalsIgnoreCase(txn.getTxnType())) {
					} else {
						String txnType = txn.getTxnType();
						String paymentType = txn.getPaymentType();
						String merchName = txn.getMerchantName();
						if (StringUtils.isEmpty(merchName) || merchName.equalsIgnoreCase("unknown")) {
							merchName = txn.getReceiverName();
						}
						merchName = (null != merchName && !merchName.equalsIgnoreCase("unknown")) ? merchName.toLowerCase() : "";
						// Credit bills accept a credit or unnamed merchant at up to 110% of the
						// bill with no lower limit; for a bill of 5000, anything up to 5500 is
						// accepted.
						if (billerName.contains("credit") && (merchName.contains("credit") || merchName.length() == 0)) {
							if (txn.getAmount() <= amount * 1.10) {
								this.transactions.add(txn);
							}
						} else if (namesMatch(billerName, merchName) || merchName.length() == 0) {
							// A merchant whose name shares a word with the bill is accepted at any
							// amount. An empty merchant name must fall inside the from..to band.
							if (merchName.length() == 0 && !(from <= txn.getAmount() && txn.getAmount() <= to)) {
							} else {
								this.transactions.add(txn);
							}
						} else {
							String categoryName = DataCache.getInstance(activity).getCategoryName(txn.getCategoryId());
							categoryName = (null != categoryName && !categoryName.equalsIgnoreCase("unknown")) ? categoryName.toLowerCase() : "";
							// The remaining transactions qualify only if their category mentions
							// "bill" or their payment type is blank or one of the listed transfer
							// kinds. After that, the rule depends on whether the bill's
							// on-transaction came from a credit-card account.
							if (categoryName.contains("bill") || StringUtils.isBlank(paymentType) || "cheque".equalsIgnoreCase(paymentType) || "imps".equalsIgnoreCase(paymentType) || "online-transfer".equalsIgnoreCase(paymentType) || "netbanking".equalsIgnoreCase(paymentType)) {
								if (ONTxn != null && "credit-card".equalsIgnoreCase(ONTxn.getAccountType())) {
									if (!categoryName.contains("bill") && (StringUtils.isBlank(txnType) || "emi-installment".equalsIgnoreCase(txnType) || "regular".equalsIgnoreCase(txnType) || "billpay".equalsIgnoreCase(txnType) || "cc-bill-payment".equalsIgnoreCase(txnType))) {
										if (txn.getAmount() <= amount * 1.10) {
											this.transactions.add(txn);
										}
									}
								} else if (StringUtils.isBlank(txnType) || "emi-installment".equalsIgnoreCase(txnType) || "regular".equalsIgnoreCase(txnType) || "billpay".equalsIgnoreCase(txnType)) {
									if (from <= txn.getAmount() && txn.getAmount() <= to) {
										this.transactions.add(txn);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("InitBillPaymentsTask", "error fetching matching transactions for bill payment", e);
		}
		return bill;
	}

	@Override
	protected void onPostExecute(Object object) {
		finishWithBill((UserBill)object);
	}

	@Override
	protected Object doInBackground(Object... _params) {
		return linkBillPayments();
	}

	protected void finishWithBill(UserBill bill) {
		super.onPostExecute(bill);
	}

	/**
	 * Splits both names on runs of non-letters and returns true if any word appears in both,
	 * ignoring case. For example, "abc card" and "abc bank" share "abc". Empty tokens, such as the
	 * one produced by a leading separator, never count as a match.
	 */
	private boolean namesMatch(String BillPaymentName, String MerchantName) {
		boolean matched = false;
		String billerWords [] = BillPaymentName.split("[^a-zA-Z]+");
		String spends [] = MerchantName.split("[^a-zA-Z]+");
		for (String s: billerWords) {
			for (String d: spends) {
				if (s.length() > 0 && s.equalsIgnoreCase(d)) {
					matched = true;
					break;
				}
			}
		}
		return matched;
	}
}
