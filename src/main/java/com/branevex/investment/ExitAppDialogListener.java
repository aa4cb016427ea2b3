/*
 * Dialog button handler that dismisses the dialog and then finishes the application activity,
 * closing that screen so the dialog is gone first.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener {

    final InvestmentApplicationActivity activity;

    ExitAppDialogListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
