/*
 * Dismisses the clicked dialog and does nothing else; the KYC activity is not finished and no save
 * runs.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class CancelSaveListener implements DialogInterface.OnClickListener {

    final KYCSinglePageApplicationActivity activity;

    CancelSaveListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
