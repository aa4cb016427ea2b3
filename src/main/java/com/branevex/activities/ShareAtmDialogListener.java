/*
 * Dialog button handler that logs a "Share" action through com.branevex.AppUtils and stores its
 * constructor's choice as the int preference "atm.finder.share.lc". It then dismisses the dialog
 * and calls the activity's dumpSharedPrefs.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

class ShareAtmDialogListener implements DialogInterface.OnClickListener{
    final AtmLocatorMapActivity activity;
    final int choice;


    ShareAtmDialogListener(AtmLocatorMapActivity activity, int choice){
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Share");
        AppUtils.logBundleEvent( activity.context, "Find ATM useful ATM dialog", bundle);
        // The stored value is the choice given at construction, not the which argument of the
        // clicked button.
        AppUtils.putIntPref(  activity.context, "atm.finder.share.lc", choice);
        dialog.dismiss();

        activity.dumpSharedPrefs();
    }
}
