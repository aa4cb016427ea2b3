/*
 * Dismisses the clicked dialog and does nothing else; no document is cleared and the activity
 * stays open.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final KYCSinglePageApplicationActivity activity;

    DeleteCancelListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
