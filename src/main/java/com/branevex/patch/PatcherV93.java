/*
 * Flags every stored account whose bank id matches SBI_GROUP_BANK_ID, ignoring case, as a group
 * bank account and as not synced, updating each one as soon as it changes. Null entries are
 * skipped, and an exception stops the loop with earlier updates kept.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;

import java.util.List;

/**
 * Sets the Group attribute of all SBI accounts to true and marks them as not synced.
 */
public class PatcherV93 extends BasePatcher {
	
	public static final String TAG 					= "PatcherV93";
	
	private static final String SBI_GROUP_BANK_ID 		= "2c9f8ce54ceb6c69014cef3a18286a60";

	@Override
	public void apply() {
		try {
			UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
			List<UserAccount> userAccounts = userAccountDao.queryForAll();
			for(UserAccount eachAccount : userAccounts) {
				if (eachAccount != null && SBI_GROUP_BANK_ID.equalsIgnoreCase(eachAccount.getBankId())) {
					eachAccount.setGroupBankAccount(true);
					eachAccount.setSynced(false);
					userAccountDao.update(eachAccount);
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "error while updating user accounts while adding group_bank_account", ex);
		}
	}
}
