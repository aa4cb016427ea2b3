/*
 * Dialog button handler that closes the dialog and then finishes the products activity. Because
 * which is never read, every button using it behaves the same.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

    final InvestmentProductsActivity activity;

    FinishDialogListener(InvestmentProductsActivity activity){
        this.activity = activity;
    }
}
