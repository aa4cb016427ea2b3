/*
 * Save-button handler for the SIP dialog. It dismisses and calls confirmSip. When an activity is
 * attached, it also reloads the activity's data, refreshes its view and logs an "Add SIP" event
 * with Action Save.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;

class SipSaveClickListener implements android.content.DialogInterface.OnClickListener {
    final AddSipBillerDialogFragment owner;

    SipSaveClickListener(AddSipBillerDialogFragment addSipBillerDialogFragment) {
        owner = addSipBillerDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseActivity baseActivity = owner.getBaseActivity();
        owner.confirmSip();
        if(baseActivity != null) {
            baseActivity.initializeDataAsync();
            baseActivity.refreshView();
            Bundle params = new Bundle();
            params.putString("Action", "Save");
            baseActivity.logEvent("Add SIP", params);
        }
    }
}
