/*
 * OK-button handler for the dialog shown when investing is blocked; it only dismisses the dialog,
 * so the user stays on the current screen.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class InvestDialogDismissListener implements DialogInterface.OnClickListener {

    final StartInvestingClickListener parent;

    InvestDialogDismissListener(StartInvestingClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
