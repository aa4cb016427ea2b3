/*
 * Runs on a background thread with parameters [accountId, bankId] and marks an account as a group
 * bank account tied to that affiliate bank, then gives accounts linked under it the same marks. A
 * bank account is its own parent; a debit card updates its parent account instead, or nothing if
 * it has none; any other type updates only itself and skips the linked accounts. Failures are
 * logged and swallowed, and the result is always null.
 */
package com.branevex.summary;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

class AffiliateLinkTask extends AsyncTask {
	final TransactionSummarizer parent;

	AffiliateLinkTask(TransactionSummarizer parent) {
		this.parent = parent;
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return linkBankAccount((String[]) objects);
	}

	protected Void linkBankAccount(String... params) {
		ConnectionSource cs = parent.activity.getConnection();
		try {
			if(cs != null) {
				String accountId = params[0], bankId = params[1];
				UserAccountDao uAccountDao = DaoFactory.getUserAccountDao(cs);
				// parentAccount defaults to the looked-up account itself; only the debit-card
				// branch replaces it.
				UserAccount uAccount = uAccountDao.queryForId(accountId), parentAccount = uAccount;
				if(uAccount != null) {
					String parentAccountId = null;
					if("bank".equalsIgnoreCase(uAccount.getType())) {
						parentAccountId = uAccount.getId();
					} else if("debit-card".equalsIgnoreCase(uAccount.getType())) {
						// update parent account if exists
						parentAccountId = uAccount.getParentAccountId();
						if(StringUtils.isNotEmpty(parentAccountId)) {
							parentAccount = uAccountDao.queryForId(parentAccountId);
						} else {
							parentAccount = null;
						}
					}
					if(parentAccount != null) {
						// set attributes and update the account (the parent one for a debit card)
						parentAccount.setSynced(false);
						parentAccount.setGroupBankAccount(true);
						parentAccount.setAffiliateBankdId(bankId);
						uAccountDao.update(parentAccount);
					}

					if(StringUtils.isNotEmpty(parentAccountId)) {
						parent.linkAffiliateAccounts(uAccountDao, parentAccountId, bankId);
					}
				}
			}
		} catch (Exception e) {
			Log.e("WhizLib", "error in getting Affiliate Bank", e);
		}
		return null;
	}
}
