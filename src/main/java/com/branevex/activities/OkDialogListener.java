/*
 * Handles the OK button of an info dialog on the map screen: it dismisses the dialog, then logs an
 * "okay" action under the "Find Cash Info" event.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

class OkDialogListener implements DialogInterface.OnClickListener{
    final AtmLocatorMapActivity activity;


    OkDialogListener(AtmLocatorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("Action", "okay");
        activity.logEvent("Find Cash Info", bundle);

    }
}
