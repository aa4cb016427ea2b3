/*
 * Dialog button handler that abandons adding a biller. It dismisses the dialog, sets
 * RESULT_CANCELED for the caller, logs an "Add Biller" cancel event with the source and the
 * upper-cased biller type, and finishes the activity.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

class CancelBillerClickListener implements DialogInterface.OnClickListener {
    final AddUserBillerActivity activity;

    CancelBillerClickListener(AddUserBillerActivity addUserBillerActivity) {
        this.activity = addUserBillerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is allowed; the remaining steps still run.
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.setResult(Activity.RESULT_CANCELED);
        Bundle params = new Bundle();
        params.putString("Action", "Cancelled");
        params.putString("source", activity.sourceName);
        // billerType and its name must be non-null, or this throws before finish() is reached.
        params.putString("Biller Type", activity.billerType.getName().toUpperCase());
        activity.logEvent("Add Biller", params);
        activity.finish();
    }
}
