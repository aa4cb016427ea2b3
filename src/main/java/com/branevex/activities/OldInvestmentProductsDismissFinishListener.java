/*
 * Dialog button handler that dismisses the clicked dialog and finishes the activity. The which
 * index is ignored, so any button wired to it acts alike.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class OldInvestmentProductsDismissFinishListener implements DialogInterface.OnClickListener {

    final OldInvestmentProductsActivity activity;

    OldInvestmentProductsDismissFinishListener(OldInvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
