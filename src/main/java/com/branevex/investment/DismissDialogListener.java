/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the application
 * activity open and unchanged.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final InvestmentApplicationActivity activity;

    DismissDialogListener(InvestmentApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
