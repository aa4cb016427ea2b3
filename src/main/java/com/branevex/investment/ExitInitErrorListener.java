/*
 * Closes the clicked dialog and then finishes the KYC activity; no draft is saved on this path.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class ExitInitErrorListener implements DialogInterface.OnClickListener {


    final KYCSinglePageApplicationActivity activity;

    ExitInitErrorListener(KYCSinglePageApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
