/*
 * Cancel handler for the add-account dialog: dismisses the dialog when one is given, logs an "Add
 * Account" event marked Cancelled with the activity's account type and a fixed source, then closes
 * the activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

class AddAccountCancelListener implements DialogInterface.OnClickListener {

    final AddAccountActivity activity;

    
    AddAccountCancelListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Bundle eventParams = new Bundle();
        eventParams.putString("Action", "Cancelled");
        eventParams.putString("Account Type", activity.accountType);
        eventParams.putString("source", "Account Settings");
        activity.logEvent("Add Account", eventParams);
        activity.finish();
    }


}
