/*
 * Attaches a transaction to an account and records its effect on that account's totals. If no
 * account was given but a bank was, it first creates and stores a user-created account built from
 * the bank details. The transaction is then stamped with the account's fields and a personal or
 * business label. Its amount is added to the account's debit or credit totals, and also to the
 * adjusted totals of the account and its parent when the account allows it. The transaction and
 * any related notification are then saved. onLinkFinished reads the linked flag set in the
 * background and then does one of three things: it hides the progress view, it starts a
 * LinkBankAccountTask, or it shows a success message and finishes the activity.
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
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.util.Date;

public class LinkAccountTask extends AsyncTask {
	/**
	 * Package-private so that FinishActivityRunnable can finish this activity later.
	 */
	final BaseActivity activity;
	private UserAccount account;
	private Bank bank;
	private String bankCode;
	private String accountType;
	private String systemLabel;
	private final UserTransaction transaction;
	private int notificationId;
	private boolean startBankLink;
	private boolean linked;

	private final TextView statusView;
	private final View progressView;

	/**
	 * Used when the account already exists; only this constructor can set startBankLink.
	 */
	public LinkAccountTask(BaseActivity activity, int notificationId, UserTransaction transaction, UserAccount account, TextView statusView, View progressView, boolean startBankLink) {
		this.activity = activity;
		this.account = account;
		this.transaction = transaction;
		this.notificationId = notificationId;

		this.statusView = statusView;
		this.progressView = progressView;
		this.startBankLink = startBankLink;
	}

	/**
	 * Used when a new account must be created from a bank; startBankLink stays false here.
	 */
	public LinkAccountTask(BaseActivity activity, int notificationId, UserTransaction transaction, Bank bank, String accountType, String bankCode, String systemLabel, TextView statusView, View progressView) {
		this.activity = activity;
		this.bank = bank;
		this.bankCode = bankCode;
		this.accountType = accountType;
		this.systemLabel = systemLabel;
		this.transaction = transaction;
		this.notificationId = notificationId;

		this.statusView = statusView;
		this.progressView = progressView;
	}

	@Override
	protected Object doInBackground(Object... _params) {
		return linkTransactionToAccount();
	}

	@Override
	protected void onPostExecute(Object object) {
		onLinkFinished((Void)object);
	}

	protected Void linkTransactionToAccount(Void... v) {
		ConnectionSource conn = activity.getConnection();
		try {
			if (conn != null) {
				UserAccountDao accountDao = DaoFactory.getUserAccountDao(conn);
				if (null == account && (null != bank)) {
					account = new UserAccount();
					if (StringUtils.isNotEmpty(bank.getBankCode())) {
						// The id is the bank code in upper case, or the bank name if there is no
						// code, followed by "-x" and the bankCode argument; for example, code
						// "abc" and bankCode "1234" give "ABC-x1234". createOrUpdate updates the
						// row if an account with that id already exists.
						account.setId(bank.getBankCode().toUpperCase() + "-x" + bankCode);
					} else {
						account.setId(bank.getName().toUpperCase() + "-x" + bankCode);
					}
					account.setType(accountType);
					account.setBankName(bank.getName());
					account.setSystemLabel(systemLabel);
					account.setHideAccountTxns(false);

					account.setUserId(activity.getCurrentUser().getId());
					account.setName(bank.getName());
					account.setBankId(bank.getId());
					account.setGroupBankAccount(bank.isGroupBank());
					account.setUserCreated(true);
					accountDao.createOrUpdate(account);
					
					// Called right after the new account row is written; its return value is not
					// kept.
					UserViewFilter.getInstanceFromDB(activity);
				}
				if (account != null) {
					UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(conn);

					transaction.setAccountId(account.getId());
					transaction.setAccountType(account.getType());
					transaction.setAccountName(account.getName());
					transaction.setBankName(account.getBankName());
					// Any label other than "business", including a null or empty one, becomes
					// "personal".
					if (StringUtils.isNotEmpty(account.getSystemLabel()) && "business".equalsIgnoreCase(account.getSystemLabel())) {
						transaction.setSystemLabel("business");
					} else {
						transaction.setSystemLabel("personal");
					}

					// Expense, reimbursement and transfer-out add to the debit total, and income
					// and transfer-in add to the credit total. Any other subtype leaves both
					// totals unchanged.
					if ("expense".equalsIgnoreCase(transaction.getMsgSubType()) || "reimbursement".equalsIgnoreCase(transaction.getMsgSubType()) || "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())) {
						account.setTotalDebit(account.getTotalDebit() + transaction.getAmount());
					} else if ("income".equalsIgnoreCase(transaction.getMsgSubType()) || "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())) {
						account.setTotalCredit(account.getTotalCredit() + transaction.getAmount());
					}

					if (account.canAdjustBalance(transaction)) {
						if ("expense".equalsIgnoreCase(transaction.getMsgSubType()) || "reimbursement".equalsIgnoreCase(transaction.getMsgSubType()) || "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())) {
							account.setAdjustedDebit(account.getAdjustedDebit() + transaction.getAmount());
						} else if ("income".equalsIgnoreCase(transaction.getMsgSubType()) || "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())) {
							account.setAdjustedCredit(account.getAdjustedCredit() + transaction.getAmount());
						}
						// The parent gets the same adjusted amount and is saved on its own, but
						// only when the account allows balance adjustment and the parent row
						// exists.
						String parentAccountId = account.getParentAccountId();
						if (parentAccountId != null) {
							UserAccount parent = accountDao.queryForId(parentAccountId);
							if (parent != null) {
								if ("expense".equalsIgnoreCase(transaction.getMsgSubType()) || "reimbursement".equalsIgnoreCase(transaction.getMsgSubType()) || "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())) {
									parent.setAdjustedDebit(parent.getAdjustedDebit() + transaction.getAmount());
								} else if ("income".equalsIgnoreCase(transaction.getMsgSubType()) || "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())) {
									parent.setAdjustedCredit(parent.getAdjustedCredit() + transaction.getAmount());
								}
								accountDao.update(parent);
							}
						}
					}
					// Saves the account again with the updated totals, so a newly created account
					// is written twice.
					accountDao.createOrUpdate(account);

					// One timestamp is shared by the transaction and the notification so their
					// modified dates are equal.
					Date now = new Date();
					transaction.setDateModified(now);
					txnDao.createOrUpdate(transaction);

					// A notificationId of zero or less means there is no notification to mark as
					// acted on.
					if (notificationId > 0) {
						UserNotificationDao notificationDao = DaoFactory.getUserNotificationDao(conn);
						UserNotification notification = notificationDao.queryForId(notificationId);
						if (notification != null) {
							notification.setUserActed(true);
							notification.setUserDismissed(false);
							notification.setDateModified(now);
							notificationDao.update(notification);
						}
					}
					// Set only after every write succeeds; if any exception occurs it stays false,
					// and onLinkFinished then just hides the progress view.
					linked = true;
				}
			}
		} catch (Exception e) {
			Log.e("LinkAccountTask", "error linking the transaction with account", e);
		}
		return null;
	}

	protected void onLinkFinished(Void v) {
		if (!linked) {
			if (progressView != null) progressView.setVisibility(View.GONE);
			return;
		}
		if (startBankLink) {
			DataCache dc = DataCache.getInstance(activity);
			// If the account's bank is not in the cache, nothing more happens: the progress view
			// stays visible and the activity is not finished.
			Bank bank = dc.getBanksById().get(account.getBankId());
			if (bank != null) {
				LinkBankAccountTask taskToUpdateBank = new LinkBankAccountTask(activity, account, bank, AppUtils.mapPaymentType(transaction.getPaymentType()), statusView, progressView);
				// Runs on the thread pool executor, so it does not wait behind other tasks on the
				// default serial executor.
				taskToUpdateBank.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		} else {
			if (statusView != null) {
				if (progressView != null) progressView.setVisibility(View.GONE);
				statusView.setText(AppResources.StringIds.msg_link_account_success);
				// Finishing is delayed by 500 ms, so the success text stays visible for that long
				// before the activity closes.
				statusView.postDelayed(new FinishActivityRunnable(LinkAccountTask.this), 500);
			} else {
				// With no status view there is no message to show, so the activity finishes at
				// once.
				activity.finish();
			}
		}
	}
}
