/*
 * Handles the cancel callback of an AlertMessageDialog by dismissing that dialog and then
 * finishing the activity, so cancelling also closes the screen.
 */
package com.branevex.activities;

import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.dialogs.DialogCancelCallback;

class OldInvestmentProductsConfirmListener implements DialogCancelCallback {

    final OldInvestmentProductsActivity activity;
    /**
     * Held from construction because onCancelled receives no dialog argument to dismiss.
     */
    final AlertMessageDialog dialog;

    OldInvestmentProductsConfirmListener(OldInvestmentProductsActivity activity, AlertMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancelled() {
        dialog.dismiss();
        activity.finish();
    }

}
