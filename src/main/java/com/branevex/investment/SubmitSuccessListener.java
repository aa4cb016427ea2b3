/*
 * Closes the clicked dialog and finishes the KYC activity, so confirming the dialog also leaves
 * the screen.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class SubmitSuccessListener implements DialogInterface.OnClickListener {

    final KYCSinglePageApplicationActivity activity;

    SubmitSuccessListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
