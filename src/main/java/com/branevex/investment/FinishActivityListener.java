/*
 * Dialog button handler for InvestmentActivity that dismisses the dialog first and then finishes
 * the activity, leaving that screen.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    final InvestmentActivity activity;

    FinishActivityListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
