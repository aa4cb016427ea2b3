/*
 * Dismisses the dialog and finishes the activity whichever button was pressed. It keeps only the
 * activity and reads no dialog state.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class OldInvestmentProductsFinishListener implements DialogInterface.OnClickListener {

    final OldInvestmentProductsActivity activity;

    OldInvestmentProductsFinishListener(OldInvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
