/*
 * Dialog click handler that calls startIndexing for a user-created credit-card account, or
 * dumpSmsAndEmail for a user-created biller.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class BillerDeleteConfirmListener implements DialogInterface.OnClickListener {

    final EditUserBillerActivity activity;

    BillerDeleteConfirmListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the chosen record is not user-created, neither call runs and the click does nothing
        // here.
        if ((this.activity.isCreditCardAccount) && (this.activity.creditCardAccount.isUserCreated()))
            this.activity.startIndexing();
        else if (!this.activity.isCreditCardAccount && this.activity.biller.isUserCreated())
            this.activity.dumpSmsAndEmail();
    }
}
