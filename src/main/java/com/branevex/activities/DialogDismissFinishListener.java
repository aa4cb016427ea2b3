/*
 * When the alert dialog is cancelled, it is closed and the products activity is finished, so
 * cancelling the dialog also leaves the screen.
 */
package com.branevex.activities;

import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.dialogs.DialogCancelCallback;

class DialogDismissFinishListener implements DialogCancelCallback {
    final InvestmentProductsActivity activity;
    final AlertMessageDialog dialog;

    DialogDismissFinishListener(InvestmentProductsActivity activity, AlertMessageDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancelled() {
        // The dialog is dismissed first so it is not left attached to a finishing activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
