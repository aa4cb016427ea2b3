/*
 * Positive-button variant of the exit handler: it dismisses the dialog, then finishes the
 * application activity so the user leaves that screen.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class ExitAppDialogOkListener implements DialogInterface.OnClickListener {

    final InvestmentApplicationActivity activity;

    ExitAppDialogOkListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
