/*
 * Clears the forgot-passcode preferences, then runs three repairs, each in its own try block.
 * First, billers of type 1 take the user-created flag of their linked account. Next, the bank
 * table is emptied and reloaded from banks.json. Last, accounts on any of six listed bank ids move
 * to SBI_UPDATED_BANK_ID, with their ids, user billers and transactions rewritten. It ends by
 * starting IndexingService.
 */
package com.branevex.patch;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.table.TableUtils;
import com.branevex.AppUtils;
import com.branevex.db.BankDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.services.IndexingService;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV40 extends BasePatcher {

	public static final String TAG = "PatcherV40";
	private static final String SBI_UPDATED_BANK_ID = "2c9f8ce54ceb6c69014cef3a18286a60"; // 2c9f8ce54ceb6c69014cef3a18286a60:::SBI Group

	@Override
	public void apply() {
		try {
			AppUtils.putBoolPref(context, "IS_FORGOT_PASSCODE_MODE", false);
			AppUtils.putBoolPref(context, "forgot_passcode_in_progress", false);
			AppUtils.putStringPref(context, "forgot_passcode_email", null);
			UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connectionSource);
			UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
			UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
			List<UserBiller> billers = userBillerDao.queryForEq("biller_type_id", 1);
			try {
				for (UserBiller userBiller : billers) {
					if (StringUtils.isNotEmpty(userBiller.getAccountId())) {
						UserAccount userAccount = userAccountDao.queryForId(userBiller.getAccountId());
						if (userAccount != null) {
							if (userBiller.isUserCreated() != userAccount.isUserCreated()) {
								userBiller.setUserCreated(userAccount.isUserCreated());
								// Only billers whose flag differs from the account's are marked
								// unsynced and written.
								userBiller.setSynced(false);
								userBillerDao.update(userBiller);
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error fixing the credit card account/biller settings", e);
			}

			try {
				// Clearing first removes banks that are absent from the file; if loading then
				// fails, the table stays empty.
				TableUtils.clearTable(connectionSource, Bank.class);
				Bank[] banks = SecureKeyStore.load(getStorage(), "banks.json", Bank[].class);
				if (banks != null) {
					BankDao bankDao = DaoFactory.getBankDao(connectionSource);
					for (Bank bank : banks) {
						bankDao.createOrUpdate(bank);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error importing payment templates Json", e);
			}


			try {
				List<UserAccount> userAccounts = userAccountDao.queryForAll();
				for (UserAccount userAccount : userAccounts) {
					String bankId = userAccount.getBankId();
					if ("2c9f8003491942a101491e918c685780".equals(bankId)
							|| "2c9f8ce54919308901491d7557b61336".equals(bankId)
							|| "2c9f8ce54919308901491dc6b1e3138e".equals(bankId)
							|| "2c9f8ce54919308901491dd3cb78139f".equals(bankId)
							|| "2c9f8ce54919308901491dd5006c13a1".equals(bankId)
							|| "2c9f8ce549b344010149b8b13edd28d1".equals(bankId)) {
						try {
							// Each account is migrated in its own try, so a failure is logged for
							// that account and the loop goes on.
							userAccount.setBankId(SBI_UPDATED_BANK_ID);
							userAccountDao.update(userAccount);
							String newAccountId;
							String accnum = userAccount.getId();
							// Replaces the first four characters of the old id with "SBIG", so
							// "ABCD-x1234" becomes "SBIG-x1234"; an id shorter than four
							// characters throws and is logged.
							newAccountId = "SBIG" + accnum.substring(4);
							userAccountDao.updateAccountId(userAccount.getId(), newAccountId, "SBI Group",true);
							userBillerDao.updateAccountIdForUserBiller(userAccount.getId(), newAccountId);
							userTransactionDao.updateAccountIdForTransactions(userAccount.getId(), newAccountId, "SBI Group");
						} catch (Exception e2) {
							Log.e(TAG, "error migrating SBI Group bank account:" + userAccount.getId(), e2);
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error migrating SBI Group bank accounts", e);
			}
			// Reached even when the repairs fail, because their errors are caught above.
			Intent indexingIntent = new Intent(context, IndexingService.class);
			context.startService(indexingIntent);
		} catch (Exception e) {
			Log.e(TAG, "error running the PatcherV40", e);
		}
	}
}
