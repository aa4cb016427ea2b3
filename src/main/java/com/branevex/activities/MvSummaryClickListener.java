/*
 * Handles the launcher's money-view button. It logs the open, records it in the mv_open_logged
 * preference, and then decides what to run.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.AppUtils;
import com.branevex.config.AppConfig;
import com.branevex.passcodelock.PasscodeManagerHolder;

class MvSummaryClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    MvSummaryClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.logEvent("MV Summary Open");
        AppUtils.trackMatEvent(this.activity, "MV Summary Open");
        AppUtils.putBoolPref(this.activity, "mv_open_logged", true);
        this.activity.logEvent("Touch Done Open MoneyView");
        // The normal path runs outside debug mode, or whenever the passcode lock reports locked.
        // Only debug mode with the lock open dumps the shared preferences instead.
        if (!AppConfig.debugMode || PasscodeManagerHolder.getInstance().getManager().isLocked()) {
            // if we are not dumping the sms
            if (this.activity.dumpSmsAndEmail()) {
                // A true result from either step means that step took over, so the summary screen
                // is not launched.
                return;
            }
            // if we are not updating the filter text
            if (this.activity.updateFilterText()) {
                return;
            }
            // then finally start the summary activity
            this.activity.launchActivity(LauncherActivity.summaryActivity);

        } else {
            this.activity.dumpSharedPrefs();
        }
    }
}
