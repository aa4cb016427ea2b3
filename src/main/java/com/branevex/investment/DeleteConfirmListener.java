/*
 * Confirms deletion of one captured document: it asks the activity to clear the document for the
 * given request, then dismisses both the clicked alert and the DialogFragment passed in.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final KYCSinglePageApplicationActivity activity;
    final CaptureRequest request;
    final android.support.v4.app.DialogFragment dialog;

    DeleteConfirmListener(KYCSinglePageApplicationActivity activity, CaptureRequest request, android.support.v4.app.DialogFragment dialog) {
        this.activity = activity;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog0, int which) {
        activity.clearDocument(request);
        dialog0.dismiss();
        dialog.dismiss();
    }
}
