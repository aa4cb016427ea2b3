package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserAlertDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAlert;
import com.branevex.db.model.UserTransaction;

import java.util.List;

/**
 * Deletes the bill alerts whose transaction has no due date and marks the msg id of their pending payment for deletion
 *
 */
public class PatcherV7 extends BasePatcher {
	
    public static final String TAG = "PatcherV7";

    /**
     * Runs only when a connection is available; without one the patch does nothing and logs
     * nothing.
     */
    @Override
    public void apply() {
    	ConnectionSource connectionSource = getConnection();
        if (connectionSource != null) {
            try {
                UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
                UserAlertDao userAlertDao = DaoFactory.getUserAlertDao(connectionSource);
                List<UserAlert> userAlerts = userAlertDao.getAlerts("bills", -1);
                for (UserAlert alert : userAlerts) {
                    // An alert whose transaction no longer exists is left in place.
                    UserTransaction userTransaction = userTransactionDao.queryForId(alert.getOnTransactionId());
                    //if user transaction due date is null then this is a synthetic transaction entry
                    //which should never have been there.
                    if (userTransaction !=null) {
                        if (userTransaction.getDueDate() == null) {
                            Log.e("patch-venus123", "deleting alert and its pending payment: " + alert.getKey());
                            userAlertDao.delete(alert);
                            // The deleted alert is still in memory, so its key and action-by time
                            // can still build the msg id, e.g. key "abc" and time 1000 give
                            // "mvbill-abc-1000".
                            UserTransaction backingTxn = userTransactionDao.getByMsgId("mvbill-"+alert.getKey()+"-"+alert.getActionByDate().getTime());
                            if (backingTxn != null) {
                                //mark the msg id of this txn for deletion and update the txn
                                AppUtils.addToPrefList(getContext(), "txns_marked_for_delete", backingTxn.getMsgId());
                                backingTxn.setMsgId("mvbill-"+alert.getKey()+"-"+alert.getActionByDate().getTime());
                                userTransactionDao.update(backingTxn);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                   // One failure ends the loop: alerts already deleted stay deleted and later
                   // alerts are not checked.
                   Log.e(TAG, "error applying patch - venus123", e);
            }
        }
    }
}
