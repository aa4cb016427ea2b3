/*
 * Cancels adding a biller from a dialog: it dismisses the dialog, returns RESULT_CANCELED, logs an
 * "Add Biller" event and finishes the screen.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

class SipAddCancelListener implements DialogInterface.OnClickListener {

    final EditSIPBillerActivity activity;

    SipAddCancelListener(EditSIPBillerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
        activity.setResult(Activity.RESULT_CANCELED);
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Cancelled");
        bundle.putString("source", activity.source);
        // The event records Action "Cancelled", the screen's source and the upper-cased biller
        // type name; billerType must be non-null.
        bundle.putString("Biller Type", activity.billerType.getName().toUpperCase());
        activity.logEvent("Add Biller", bundle);
        activity.finish();
    }
}
