/*
 * Clears the parent account id on each bank or credit-card account that has one, matching the type
 * without regard to case, and saves each changed account.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV103 extends BasePatcher {
	
	public static final String TAG = "PatcherV103";
	
	@Override
	public void apply() {
		try {
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(getConnection());
			
			List<UserAccount> accounts = accountDao.queryForAll();
			for (UserAccount account : accounts) {
				if (StringUtils.isNotEmpty(account.getParentAccountId()) &&
						("bank".equalsIgnoreCase(account.getType()) || 
						 "credit-card".equalsIgnoreCase(account.getType()) ) ) {
					account.setParentAccountId(null);
					// Saved one by one, so an exception partway leaves earlier accounts already
					// cleared.
					accountDao.update(account);
				}
			}
		} catch (Exception e) {
			Log.e(TAG , "error fixing accounts with parent_account_id non-empty", e);
		}
	} 
}
