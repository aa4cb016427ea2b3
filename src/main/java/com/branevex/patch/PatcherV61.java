/*
 * Refreshes the user's referral state through UserClient. It counts credit and debit transactions
 * and sends that count with the user in checkReferrerStatus. It copies the returned referral
 * fields and creation date onto the local user, then saves and republishes that user. A
 * notification is shown when referral has just been switched on.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.client.UserClient;
import com.branevex.db.UserDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.User;

import java.util.Date;

public class PatcherV61 extends BasePatcher {

    public static final String TAG = "PatcherV61";

    @Override
    public void apply() {
        try {
            connectionSource = getConnection();
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV61", e);
            return;
        }
        // Both a connection and a loaded user are required. Otherwise nothing happens and nothing
        // is logged.
        if (connectionSource != null && user != null) {
            // Any failure, including in the remote call, is swallowed with no log.
            try {
                UserTransactionDao utDao = DaoFactory.getUserTransactionDao(connectionSource);
                int txnCount = utDao.getCreditDebitTxnCount();
                UserClient userClient = new UserClient(context, user);
                User remoteUser = userClient.checkReferrerStatus(user, txnCount);
                if (remoteUser != null) {
                    Log.e(TAG, "Check Referrer Status response: " + remoteUser.getReferralCode() + "/" + remoteUser.isReferralEnabled());
                    boolean referralEnabled = false;
                    // This is decided before the user is overwritten below. It is true only when
                    // the response reports referral on while the local user still had it off.
                    if (remoteUser.isReferralEnabled() && !user.isReferralEnabled()) {
                        referralEnabled = true;
                    }
                    user.setCrdrTxn(txnCount);
                    user.setReferralCode(remoteUser.getReferralCode());
                    user.setReferralEnabled(remoteUser.isReferralEnabled());
                    user.setReferralEnabledDate(remoteUser.getReferralEnabledDate());
                    user.setDateModified(new Date());
                    user.setDateCreated(remoteUser.getDateCreated());
                    UserDao dao = DaoFactory.getUserDao(connectionSource);
                    dao.createOrUpdate(user);
                    setUser(user);
                    if (referralEnabled) {
                        AppUtils.showReferralNotification(context, connectionSource);
                    }
                }
            } catch (Exception e) {
                // lets ignore this problem.
            }
        }
    }
}
