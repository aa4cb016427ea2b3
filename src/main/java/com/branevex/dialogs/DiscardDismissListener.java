/*
 * Default button handler for the discard-changes dialog; whichever button was pressed, it only
 * dismisses the dialog.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

class DiscardDismissListener implements DialogInterface.OnClickListener {
    final DiscardChangesDialogFragment fragment;

    DiscardDismissListener(DiscardChangesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
