/*
 * Dialog button handler that dismisses the dialog and then finishes the products activity. The
 * which argument is ignored, so any button it is attached to exits.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final InvestmentProductsActivity activity;


    ExitDialogListener(InvestmentProductsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
