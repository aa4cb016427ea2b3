/*
 * Dismisses the email-change dialog when its cancel button is pressed, and first logs the
 * cancellation through the dialog's activity.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class CancelEmailChangeListener implements DialogInterface.OnClickListener {

    final SetEmailDialogFragment dialog;

    CancelEmailChangeListener(SetEmailDialogFragment setEmailDialogFragment) {

        dialog = setEmailDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.getBaseActivity().logEventCancelled("Change Email");
        dialogInterface.dismiss();
    }
}
