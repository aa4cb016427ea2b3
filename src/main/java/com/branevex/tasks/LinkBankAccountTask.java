/*
 * Turns on automatic linking of a bank and account type to a user account, then attaches
 * already-stored transactions from that bank that were waiting for an account. It upserts the
 * auto-link row and scans the notifications pending user input. For each account-missing
 * notification whose transaction matches the bank name and mapped payment type, it binds the
 * transaction to the account and adds its amount to the account's debit or credit totals. It also
 * adds the amount to the adjusted totals, including a parent account's, when the account allows
 * it, then saves everything and marks the notification acted on. Errors for one notification are
 * logged and the loop moves on; afterwards the activity shows a success message and finishes.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.AutoLinkBankDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.AutoLinkBank;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LinkBankAccountTask extends AsyncTask<Void, Void, Void> {

	private final BaseActivity activity;
	private UserAccount account;
	private Bank bank;
	private String accountType;
	private static final String TAG = LinkBankAccountTask.class.getSimpleName();
	private TextView statusView;
	private View progressView;
	
	public LinkBankAccountTask(BaseActivity activity, UserAccount account, Bank bank, 
			String accountType, TextView statusView, View progressView) {
		this.bank = bank;
		this.account = account;
		this.activity = activity;
		this.accountType = accountType;
		this.statusView = statusView;
		this.progressView = progressView;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return autoLinkTransactions(params);
	}
	
	@Override
	protected void onPostExecute(Void success) {
		finishLinking(success);
	}
	
	protected Void autoLinkTransactions(Void... params) {
		ConnectionSource source = activity.getConnection();
		
		if (source == null) {
			return null;
		}
		
		try {
			Date now = new Date();
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(source);
			AutoLinkBankDao autoLinkDao = DaoFactory.getAutoLinkBankDao(source);
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(source);
			UserNotificationDao notificationDao = DaoFactory.getUserNotificationDao(source);
			
			// An existing row for this bank and type is reused and keeps its stored account id.
			// Only a new row gets the bank id, account id, bank name and creation date.
			AutoLinkBank autoLink = autoLinkDao.getAutoLinkBankByBankId(bank.getId(), 
					accountType, true);
			
			if (autoLink == null) {
				autoLink = new AutoLinkBank();
				autoLink.setBankId(bank.getId());		
				autoLink.setAccountId(account.getId());
				autoLink.setBankName(bank.getName());
				autoLink.setDateCreated(now);
			}
			
			autoLink.setAccountType(accountType);
			autoLink.setAutoLinkEnabled(true);
			autoLink.setDateModified(now);
			autoLinkDao.createOrUpdate(autoLink);
		
			List<UserNotification> notifications = notificationDao.getNotificationsPendingUserInput(
					null, null);
			
			// Declared outside the loop. revertTotals only uses it when totalsRaised was set in
			// the same iteration, so at that point it holds the current transaction.
			UserTransaction txn = null;
			
			for (Iterator<UserNotification> iterator = notifications.iterator(); iterator.hasNext();) {
				// These flags record which in-memory additions to the account have happened in
				// this iteration, so the catch block can subtract them if saving fails.
				boolean totalsRaised = false;
				boolean adjustedRaised = false;
				try {
					UserNotification notification = iterator.next();
					
					if (UserNotification.ACCOUNT_MISSING == notification.getType()) {
						txn = txnDao.queryForId(notification.getTxnId());
						
						// A notification whose transaction row is gone is removed from the list
						// and deleted from the database.
						if (txn == null) {
							iterator.remove();
							notificationDao.delete(notification);
							continue;
						}
						
						// A match requires a non-empty bank name equal to the bank's, ignoring
						// case, and the transaction's payment type mapping to the requested
						// account type.
						if (StringUtils.isNotEmpty(txn.getBankName()) && txn.getBankName().equalsIgnoreCase(
								bank.getName()) && 
								accountType.equalsIgnoreCase(
										AppUtils.mapPaymentType(txn.getPaymentType()))) {
							
							txn.setAccountId(account.getId());
							txn.setAccountType(account.getType());
							txn.setAccountName(account.getName());
							
							if (StringUtils.isNotEmpty(account.getSystemLabel()) && "business"
									.equalsIgnoreCase(account.getSystemLabel())) {
								txn.setSystemLabel("business");
							} else {
								txn.setSystemLabel("personal");
							}
						
							// expense, reimbursement and transfer-out count as debits; income and
							// transfer-in count as credits. Other subtypes change no total but
							// still set totalsRaised. For example, a total debit of 500 plus an 80
							// expense gives 580.
							if ("expense".equalsIgnoreCase(txn.getMsgSubType())
									|| "reimbursement".equalsIgnoreCase(
											   txn.getMsgSubType())
								    || "transfer-out".equalsIgnoreCase(
										   txn.getMsgSubType())) {	
								
								account.setTotalDebit(account.getTotalDebit() + txn.getAmount());
							} else if ("income".equalsIgnoreCase(txn.getMsgSubType())
									|| "transfer-in".equalsIgnoreCase(txn.getMsgSubType())) {
								account.setTotalCredit(account.getTotalCredit() + txn.getAmount());
							}
							totalsRaised = true;
							
							// Adjusted totals, and those of the parent account when it is set and
							// found, change only when canAdjustBalance accepts the transaction.
							if (account.canAdjustBalance(txn)) {
								if ("expense".equalsIgnoreCase(txn.getMsgSubType())
										|| "reimbursement".equalsIgnoreCase(
												   txn.getMsgSubType())
									    || "transfer-out".equalsIgnoreCase(
											   txn.getMsgSubType())) {	
									
									account.setAdjustedDebit(account.getAdjustedDebit() + txn.getAmount());
								} else if ("income".equalsIgnoreCase(txn.getMsgSubType())
										|| "transfer-in".equalsIgnoreCase(txn.getMsgSubType())) {
									account.setAdjustedCredit(account.getAdjustedCredit() + txn.getAmount());
								}
								adjustedRaised = true;
								
								String parentAccountId = account.getParentAccountId();
								
								if (StringUtils.isNotEmpty(parentAccountId)) {
									UserAccount parentAccount = accountDao.queryForId(
											parentAccountId);
									
									if (parentAccount != null) {
										if ("expense".equalsIgnoreCase(txn.getMsgSubType())
												|| "reimbursement".equalsIgnoreCase(
														   txn.getMsgSubType())
											    || "transfer-out".equalsIgnoreCase(
													   txn.getMsgSubType())) {	
											
											parentAccount.setAdjustedDebit(parentAccount.getAdjustedDebit() + txn.getAmount());
										} else if ("income".equalsIgnoreCase(txn.getMsgSubType())
												|| "transfer-in".equalsIgnoreCase(txn.getMsgSubType())) {
											parentAccount.setAdjustedCredit(parentAccount.getAdjustedCredit() 
													+ txn.getAmount());
										}
										
										// The parent is written immediately, before the child
										// account, and revertTotals does not touch it.
										accountDao.update(parentAccount);
									}
								}
							}
							
							accountDao.createOrUpdate(account);
							// Once the account is saved, a later failure in this iteration no
							// longer reverts its totals.
							totalsRaised = false;
							
							txn.setDateModified(now);
							txn.setAutoLinkedUserAccount(true);
							
							txnDao.createOrUpdate(txn);
							
							notification.setUserActed(true);
							notification.setUserDismissed(false);
							notification.setDateModified(now);
							notificationDao.update(notification);
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Error while auto linking txn", e);
					if (totalsRaised) {
						// Undoes the in-memory additions, so the next notification starts from
						// totals without this transaction's amount.
						revertTotals(txn, adjustedRaised);
					}
				}
			}		
		} catch (Exception e) {
			Log.e(TAG, "Error while auto linking txns", e);
		}
		
		return null;
	}
	
	protected void finishLinking(Void success) {
		super.onPostExecute(success);
		
		activity.logEvent("Always Link Account");
		
		if (statusView != null) {
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
		
			statusView.setText(AppResources.StringIds.msg_link_bank_success);

			// The success message stays visible for 500 ms before the activity finishes.
			statusView.postDelayed(new Runnable() {

				@Override
				public void run() {
					activity.finish();
				}
			}, 500);
		} else {
			activity.finish();
		}
	}

	/**
	 * Subtracts the amount from the same total it was added to, and from the adjusted total only
	 * when that was raised. A failed 80 expense takes the total debit from 580 back to 500.
	 */
	private void revertTotals(UserTransaction txn, boolean adjusted) {
		String subType = txn.getMsgSubType();
		if ("expense".equalsIgnoreCase(subType) || "reimbursement".equalsIgnoreCase(subType)
				|| "transfer-out".equalsIgnoreCase(subType)) {
			account.setTotalDebit(account.getTotalDebit() - txn.getAmount());
			if (adjusted) {
				account.setAdjustedDebit(account.getAdjustedDebit() - txn.getAmount());
			}
		} else if ("income".equalsIgnoreCase(subType) || "transfer-in".equalsIgnoreCase(subType)) {
			account.setTotalCredit(account.getTotalCredit() - txn.getAmount());
			if (adjusted) {
				account.setAdjustedCredit(account.getAdjustedCredit() - txn.getAmount());
			}
		}
	}
}
