/*
 * Handles the share button of the ATM finder share dialog.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

class ShareDialogClickListener implements DialogInterface.OnClickListener {

    final FeedbackSubmitTask parent;
    final int index;

    ShareDialogClickListener(FeedbackSubmitTask parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    /**
     * Any button logs a "Share" event, stores index under "atm.finder.share.lc", dismisses the
     * dialog and dumps the shared preferences. index is the count the feedback task read from that
     * key, so the stored value stays the same.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle fbEvent = new Bundle();
        fbEvent.putString("Action", "Share");
        AppUtils.logBundleEvent(this.parent.activity.context, "Find ATM useful ATM dialog", fbEvent);
        AppUtils.putIntPref(this.parent.activity.context, "atm.finder.share.lc", index);
        dialog.dismiss();
        this.parent.activity.dumpSharedPrefs();
    }
}
