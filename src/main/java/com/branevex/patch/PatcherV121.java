/*
 * A one-time upgrade step that turns the daily auto-backup preference off when the passcode
 * manager's isLocked() returns false, then seeds the ATM finder share trigger from the stored
 * visit count. Each step has its own try/catch, so a failure in the first is logged and the second
 * still runs.
 */
package com.branevex.patch;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.passcodelock.PasscodeManagerHolder;

public class PatcherV121 extends BasePatcher {
    public static final String TAG = "PatcherV121";

    @Override
    public void apply() {
        // auto enable disable backup if Pin is not set
        try {
            if (!PasscodeManagerHolder.getInstance().getManager().isLocked()) {
                Log.e(TAG, "PIN not found, Disabling auto-backup...");
                SharedPreferences defaultSharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // disable auto backup
                defaultSharedPreferences
                        .edit()
                        .putBoolean(
                                "pref_key_auto_daily_backup_enabled",
                                false).commit();
            }
        } catch (Exception e) {
            Log.e(TAG,
                    "error while updating senderName for user transactions", e);
        }

        // set the Share triggers for the ATM finder
        try {
            // The trigger is set two above the current visit count, which defaults to 0, so a user
            // with 5 recorded visits gets a trigger of 7 and one with none gets 2.
            AppUtils.putIntPref(context
                    , "atm.finder.share.lc"
                    , (AppUtils.getIntPref(context,
                        "count.com.branevex.activities.AtmLocatorMapActivity"
                        , 0)+ 2));
        } catch (Exception e) {
            Log.e(TAG,
                    "error while setting atm finder share trigger", e);
        }

    }
}
