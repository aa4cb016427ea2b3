/*
 * Sets date_modified on every user_referrer row to one fixed timestamp through a raw update, then
 * turns on the refer-and-earn preference flag. Each step has its own catch, so one failing does
 * not block the other.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.UserReferrerDao;

public class PatcherV62 extends BasePatcher {
    public static final String TAG = "PatcherV62";

    @Override
    public void apply() {
        try {
            // A connection failure skips both steps and is logged by the outer catch.
            connectionSource = getConnection();

            //update all the user referrer.
            try {
                UserReferrerDao userReferrerDao = DaoFactory.getUserReferrerDao(connectionSource);
                String query = "update user_referrer set date_modified='2015-09-01 00:00:00'";
                userReferrerDao.updateRaw(query);
            }
            catch (Exception e) {
                Log.e(TAG, "error updating the user referrer data.", e);
            }

            // set the refer and earn flag
            try {
                AppUtils.putBoolPref(context, "DM_REFER_AND_EARN", true);
            } catch (Exception e) {
                Log.e(TAG, "error updating the shared pref flag: DM_REFER_AND_EARN", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV61", e);
        }

    }
}
