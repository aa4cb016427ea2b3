/*
 * Saves an edited account together with its linked and unlinked accounts in the background,
 * optionally moving the account to a new id and relabeling transactions. Accounts taken off the
 * link lose their parent and move from business to personal. So do linked accounts detached when
 * the type changes to a card. Accounts that stay linked copy settings from the parent. The failed
 * flag set there drives showResult on the UI thread, which notifies the listener, shows the status
 * and, when finishWhenDone is set, closes the activity and returns any new id.
 */
package com.branevex.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EditAccountTask extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;

	private final UserAccount account;
	private final boolean changeType;
	private final String type;
	private final boolean syncBillerLabel;
	private final TextView statusText;
	private final View progressView;
	private final String accountIdSuffix;
	/**
	 * Also read by EditAccountFinisher to decide whether to return the new id.
	 */
	final boolean generateNewId;
	private boolean failed = false;
	/**
	 * When false, a successful update leaves the activity open.
	 */
	private boolean finishWhenDone = true;


	public EditAccountTask(BaseActivity activity, UserAccount account, boolean generateNewId, String newSuffix, boolean changeType, String type, boolean syncBillerLabel,
						   TextView statusText, View progressView) {
		// Delegates with finishWhenDone set to true.
		this(activity, account, generateNewId, newSuffix, changeType, type, syncBillerLabel, statusText, progressView, true);
	}

	public EditAccountTask(BaseActivity activity, UserAccount account, boolean generateNewId, String newSuffix, boolean changeType, String type, boolean syncBillerLabel,
						   TextView statusText, View progressView, boolean finishWhenDone) {
		this.activity = activity;
		this.account = account;
		this.accountIdSuffix = newSuffix;
		this.generateNewId = generateNewId;
		this.type = type;
		this.changeType = changeType;
		this.syncBillerLabel = syncBillerLabel;
		this.statusText = statusText;
		this.progressView = progressView;
		this.finishWhenDone = finishWhenDone;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return updateAccount(params);
	}

	private EditAccountListener listener;
	
	protected Void updateAccount(Void... params) {
		ConnectionSource connection = activity.getConnection();
		if (connection != null) {
			try {
				UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connection);
				UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
				UserTransactionDao userTrxnDao = DaoFactory.getUserTransactionDao(connection);
				String systemLabel = account.getSystemLabel();
				boolean hideAccountTxns = account.isHideAccountTxns();
				// accountsToUpdate starts with the edited account. trxnAccountIds collects the
				// accounts whose transactions take the parent's system label.
				List<UserAccount> accountsToUpdate = new ArrayList<>();
				List<String> accountIds = new ArrayList<>();
				List<String> trxnAccountIds = new ArrayList<>();
				List<String> bizAccountIds = new ArrayList<>();
				accountsToUpdate.add(account);
				String oldId = account.getId();
				// With syncBillerLabel, the account's own transactions are relabeled, under the id
				// they will have after any rename.
				if (generateNewId) {
					accountIds.add(buildNewAccountId());
					if (syncBillerLabel)
						trxnAccountIds.add(buildNewAccountId());
				} else {
					accountIds.add(oldId);
					if (syncBillerLabel)
						trxnAccountIds.add(oldId);
				}
				// Unlinked accounts are saved right away: flagged as user-delinked, given no
				// parent, and moved from business to personal.
				List<UserAccount> delinkedAccounts = account.getUnlinkedAccounts();
				for (UserAccount ua: delinkedAccounts) {
					ua.setUserDelinkedDC(true);
					ua.setParentAccountId(null);
					if ("business".equalsIgnoreCase(ua.getSystemLabel())) {
						bizAccountIds.add(ua.getId());
						ua.setSystemLabel("personal");
					}
					userAccountDao.update(ua);
				}
				List<UserAccount> linkedAccounts = account.getLinkedAccounts();
				if (changeType) {
					account.setType(type);
					// Turning the account into a credit or debit card detaches every linked
					// account and leaves each one unhidden and active. Clearing linkedAccounts
					// keeps the relinking loop below from running.
					if (("credit-card".equalsIgnoreCase(type) || "debit-card".equalsIgnoreCase(type)) &&
							linkedAccounts != null && linkedAccounts.size() > 0) {
						for (UserAccount ua : linkedAccounts) {
							ua.setUserDelinkedDC(false);
							ua.setParentAccountId(null);
							ua.setHideAccountTxns(false);
							ua.setAccountInactive(false);
							if ("business".equalsIgnoreCase(ua.getSystemLabel())) {
								bizAccountIds.add(ua.getId());
								ua.setSystemLabel("personal");
							}
							userAccountDao.update(ua);
						}
						linkedAccounts = null;
					}
				}
				// Transactions of every account moved off business are relabeled personal, before
				// the label sync below.
				if (bizAccountIds.size() > 0) {
					userTrxnDao.markSystemLabelForAccountTransactions(bizAccountIds, "personal");
				}
				if (linkedAccounts != null && linkedAccounts.size() > 0) {
					for (UserAccount ua: linkedAccounts) {
						// A linked account's transactions are relabeled when syncBillerLabel is
						// set. They are also relabeled when the account is newly parented here and
						// its label differed from the parent's.
						boolean bChanged = this.syncBillerLabel;
						if (!account.getId().equalsIgnoreCase(ua.getParentAccountId())) {
							ua.setParentAccountId(account.getId());
							if (!systemLabel.equalsIgnoreCase(ua.getSystemLabel())) {
								bChanged = true;
							}
						}
						ua.setUserDelinkedDC(false);
						ua.setSystemLabel(systemLabel);
						ua.setHideAccountTxns(hideAccountTxns);
						ua.setGroupBankAccount(account.isGroupBankAccount());
						ua.setAffiliateBankdId(account.getAffiliateBankdId());
						accountsToUpdate.add(ua);
						accountIds.add(ua.getId());
						if (bChanged) {
							trxnAccountIds.add(ua.getId());
						}
					}
				}
				// All rows are saved while the account still has its old id; the rename runs
				// afterwards.
				for (UserAccount ua: accountsToUpdate) {
					userAccountDao.update(ua);
				}
				// The rename reaches the account, its billers and its transactions.
				if (generateNewId) {
					String newId = buildNewAccountId();
					userAccountDao.updateAccountId(oldId, newId, null, false);
					userBillerDao.updateAccountIdForUserBiller(oldId, newId);
					userTrxnDao.updateAccountIdForTransactions(oldId, newId, null);
				}
				// Runs after the rename, so a generated id in trxnAccountIds already matches the
				// transactions.
				if (trxnAccountIds.size() > 0) {
					userTrxnDao.markSystemLabelForAccountTransactions(trxnAccountIds, systemLabel);
				}
				if (this.syncBillerLabel && "credit-card".equalsIgnoreCase(account.getType())) {
					// A failure here is only logged and does not mark the task failed.
					try {
						userBillerDao.updateUserBillerLabel(generateNewId ? buildNewAccountId() : account.getId(), systemLabel);
					} catch (SQLException sqle) {
						Log.e("EditAccountTask", "error updating linked user biller label", sqle);
					}
				}

				UserViewFilter.getInstanceFromDB(activity);
				this.failed = false;
			} catch (Exception e) {
				this.failed = true;
				Log.e("EditAccountTask", "error updating account", e);
			}
		}
		return null;
	}

	/**
	 * Replaces the last five characters of the current id with the suffix, so "bank-00123" with
	 * "x4567" gives "bank-x4567". The id must have at least five characters.
	 */
	String buildNewAccountId() {
		StringBuilder sb = new StringBuilder(account.getId());
		sb.replace(sb.length()-5, sb.length(),accountIdSuffix);
		return sb.toString();
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	
	/**
	 * On failure nothing closes. On success the listener runs first. Without statusText, the
	 * result is set and the activity finished at once instead of after 500 ms. The success text
	 * keeps its existing color.
	 */
	protected void showResult(Void result) {
		if (this.failed) {
			if (statusText != null) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				statusText.setText(R.string.msg_error_update_account_failed);
				statusText.setTextColor(activity.getResources().getColor(R.color.red));
			}
		} else {
			if (this.listener != null) {
				listener.onFinished();
			}
			if (statusText != null) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				statusText.setText(R.string.msg_update_account_success);
				if (finishWhenDone) {
					statusText.postDelayed(new EditAccountFinisher(this), 500);
				}
			} else {
				if (finishWhenDone) {
					if (generateNewId) {
						Bundle data = new Bundle();
						data.putString("aId", buildNewAccountId());
						Intent result_intent = new Intent();
						result_intent.putExtras(data);
						activity.setResult(2, result_intent);
					}
					activity.finish();
				}
			}
		}
	}
	
	public void setListener(EditAccountListener listener) {
		this.listener = listener;
	}
}
