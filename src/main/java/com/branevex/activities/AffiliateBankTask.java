/*
 * Background task that marks a bank account, or a debit card's parent bank account, as grouped
 * under an affiliate bank, then has the activity group the accounts linked to it. Params are the
 * account id and then the affiliate bank id. All reads and writes go through the user account DAO
 * on the activity's connection. The task returns nothing, and failures are only logged.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

class AffiliateBankTask extends AsyncTask {
    final OldAllAccountDetailsActivity activity;

    AffiliateBankTask(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return linkAffiliateBank((String[]) params);
    }

    /**
     * Both params are read inside the try, so a missing entry throws there and is only logged.
     */
    protected Void linkAffiliateBank(String... params) {
        ConnectionSource connection = this.activity.getConnection();
        try {
            if (connection != null) {
                String accountId = params[0];
                String affiliateBankId = params[1];
                String linkedCardsId = null;
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
                UserAccount account = userAccountDao.queryForId(accountId);
                if (account != null) {
                    // a debit card is grouped through its parent bank account
                    if ("bank".equalsIgnoreCase(account.getType())) {
                        linkedCardsId = account.getId();
                    } else if ("debit-card".equalsIgnoreCase(account.getType())) {
                        // For a debit card, the parent id names the bank account to update. With
                        // no parent id, nothing is updated or grouped.
                        linkedCardsId = account.getParentAccountId();
                        if (!StringUtils.isNotEmpty(linkedCardsId)) {
                            account = null;
                        } else {
                            account = userAccountDao.queryForId(linkedCardsId);
                        }
                    }
                    // Types other than bank or debit card keep the loaded account, so it is still
                    // updated, but linkedCardsId stays null and the group step is skipped.
                    if (account != null) {
                        account.setSynced(false);
                        account.setGroupBankAccount(true);
                        account.setAffiliateBankdId(affiliateBankId);
                        userAccountDao.update(account);
                    }
                    if (StringUtils.isNotEmpty(linkedCardsId)) {
                        this.activity.markLinkedAccountsAsGroup(userAccountDao, linkedCardsId, affiliateBankId);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(OldAllAccountDetailsActivity.TAG, "error in getting Affiliate Bank", e);
        }
        return null;
    }
}
