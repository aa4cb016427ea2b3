/*
 * OK-button handler for InvestmentActivity dialogs: it closes the dialog, then finishes the
 * activity so the user leaves that screen.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class FinishActivityOkListener implements DialogInterface.OnClickListener {

    final InvestmentActivity activity;

    FinishActivityOkListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
