/*
 * Dialog click handler that calls verifyUser on the EditSIPBillerActivity screen when its button
 * is clicked.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SipDeleteConfirmListener implements DialogInterface.OnClickListener {

    final EditSIPBillerActivity activity;

    SipDeleteConfirmListener(EditSIPBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.verifyUser();
    }
}
