/*
 * Dialog click handler that logs a "Delete Biller" cancellation on the EditSIPBillerActivity
 * screen and takes no other action.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SipDeleteCancelListener implements DialogInterface.OnClickListener {

    final EditSIPBillerActivity activity;

    SipDeleteCancelListener(EditSIPBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.logEventCancelled("Delete Biller");
    }
}
