/*
 * Runs two independent steps, each in its own try, so the preference write still happens if the
 * refundable amount update on transactions fails.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.UserTransactionDao;

public class PatcherV45 extends BasePatcher{

    public static final String TAG = "PatcherV45";


    @Override
    public void apply() {
        try {
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
            userTransactionDao.updateRefundableTxnAmount();
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV45", e);
        }

        try {
            // Stores zero as the last sync time for split modifications.
            AppUtils.putLongPref(context, "SPLIT_LAST_MODIFICATIONS_SYNC_TIME", 0L);
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV45", e);
        }
    }
}
