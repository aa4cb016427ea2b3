/*
 * Dialog button handler that dismisses the dialog and selects the business radio in the account
 * label group.
 */
package com.branevex.activities;

import android.content.DialogInterface;

import com.branevex.resources.ViewIds;

class CheckBusinessRadioListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Checking the radio from code raises the group's checked-change event just as a user tap
        // would.
        activity.labelGroup.check(ViewIds.account_label_business);
    }

    CheckBusinessRadioListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}
