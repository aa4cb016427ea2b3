/*
 * Dialog button handler that calls the products activity's openDatabaseManager and then dismisses
 * the dialog, in that order.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class RefreshDialogListener implements DialogInterface.OnClickListener {
    final InvestmentProductsActivity activity;

    RefreshDialogListener(InvestmentProductsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openDatabaseManager();
        dialog.dismiss();
    }
}
