/*
 * Dialog button handler that dismisses the dialog and records personal as the confirmed account
 * label.
 */
package com.branevex.activities;

import android.content.DialogInterface;

import com.branevex.resources.ViewIds;

class SetPersonalLabelListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Storing the id in selectedLabelId makes AccountLabelRadioListener ignore later change
        // events for the personal radio.
        activity.selectedLabelId = ViewIds.account_label_personal;
    }

    SetPersonalLabelListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
