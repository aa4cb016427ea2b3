/*
 * Confirms deletion of a KYC document. On click it asks the application activity to delete the
 * document of the stored type. It then closes both the clicked dialog and the separate
 * DialogFragment given at construction.
 */
package com.branevex.lending;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.branevex.lending.kyc.KycDocumentType;

class ConfirmUploadClickListener implements DialogInterface.OnClickListener {
    final LendingApplicationActivity activity;
    final KycDocumentType documentType;
    final DialogFragment dialog;

    ConfirmUploadClickListener(LendingApplicationActivity lendingApplicationActivity, KycDocumentType kycDocumentType, DialogFragment dialogFragment) {
        this.activity = lendingApplicationActivity;
        this.documentType = kycDocumentType;
        this.dialog = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.deleteDocument(this.documentType);
        dialogInterface.dismiss();
        // The supplied fragment is a different dialog from the one clicked, so it needs its own
        // dismissal.
        this.dialog.dismiss();
    }
}
