/*
 * Aligns each type-1 user biller with its linked account. Nickname, active flag and system label
 * are copied between the two, and whichever side changed is marked unsynced and saved. A failure
 * on any biller is logged and stops the remaining ones.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV41 extends BasePatcher {

	public static final String TAG = "PatcherV42";

	@Override
	public void apply() {
		try {
			UserBillerDao billerDao = DaoFactory.getUserBillerDao(connectionSource);
			UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
			List<UserBiller> billers = billerDao.queryForEq("biller_type_id", 1);
			for (UserBiller biller : billers) {
				if (!StringUtils.isNotEmpty(biller.getAccountId())) {
					continue;
				}
				UserAccount account = userAccountDao.queryForId(biller.getAccountId());
				if (account != null) {
					String billerNickname = biller.getNickname();
					String accountNickname = account.getNickname();
					boolean accountUpdated = false;
					boolean billerUpdated = false;
					// The account's nickname wins when set; only when it is empty does a non-empty
					// biller nickname flow back to the account.
					if (StringUtils.isNotEmpty(accountNickname)) {
						if (!accountNickname.equalsIgnoreCase(billerNickname)) {
							billerUpdated = true;
							biller.setNickname(accountNickname);
						}
					} else {
						if (StringUtils.isNotEmpty(billerNickname) && !billerNickname.equalsIgnoreCase(accountNickname)) {
							accountUpdated = true;
							account.setNickname(billerNickname);
						}
					}
					// A biller should be active exactly when the account's transactions are not
					// hidden, so equal values here mean the two disagree.
					if (biller.isActive() == account.isHideAccountTxns()) {
						billerUpdated =true;
						biller.setActive(!account.isHideAccountTxns());
					}
					String billerSystemLabel = biller.getSystemLabel();
					String accountSystemLabel = account.getSystemLabel();
					// An empty account label is first set to "personal" and saved, so the biller
					// label is then copied from it.
					if(StringUtils.isEmpty(accountSystemLabel)) {
						accountUpdated = true;
						accountSystemLabel = "personal";
						account.setSystemLabel(accountSystemLabel);
					}
					if(!accountSystemLabel.equalsIgnoreCase(billerSystemLabel)) {
						billerUpdated = true;
						biller.setSystemLabel(accountSystemLabel);
					}
					// Each side is saved only if something on it changed, and it is marked
					// unsynced first.
					if(billerUpdated) {
						biller.setSynced(false);
						billerDao.update(biller);
					}
					if(accountUpdated) {
						account.setSynced(false);
						userAccountDao.update(account);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error running the PatcherV41", e);
		}
	}
}
