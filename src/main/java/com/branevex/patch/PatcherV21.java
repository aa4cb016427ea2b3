/*
 * Builds user notifications from stored transactions by handing both DAOs to AppUtils, and logs
 * any failure instead of throwing it.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;

public class PatcherV21 extends BasePatcher {

	public static final String TAG = "PatcherV21";

	@Override
	public void apply(){
		try {
            // Stores the connection in the inherited field as well as using it for both DAOs.
            connectionSource = getConnection();
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
            UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(connectionSource);
            AppUtils.createTransactionNotifications(context, userTransactionDao, userNotificationDao);
        }
        catch (Exception e) {
            Log.e(PatcherV21.TAG, "error processing user notification from txn", e);
        }
	}
}
