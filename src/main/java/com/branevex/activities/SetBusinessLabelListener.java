/*
 * Dialog button handler that dismisses the dialog and records business as the confirmed account
 * label.
 */
package com.branevex.activities;

import android.content.DialogInterface;

import com.branevex.resources.ViewIds;

class SetBusinessLabelListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Storing the id in selectedLabelId makes AccountLabelRadioListener ignore later change
        // events for the business radio.
        activity.selectedLabelId = ViewIds.account_label_business;
    }

    SetBusinessLabelListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
