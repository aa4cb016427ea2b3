/*
 * Handles a pick in the address-proof-type dialog by showing the label, storing its code on the
 * loan application and logging an analytics event.
 */
package com.branevex.lending.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils2;
import com.branevex.utils.IdProofType;

class ProofTypeSelectListener implements DialogInterface.OnClickListener{
    final KycDocumentCaptureFragment owner;

    ProofTypeSelectListener(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface,int i){
        // i indexes IdProofType.getLabels(), so the dialog must list the labels in that same
        // order.
        String proofLabel = IdProofType.getLabels()[i];
        this.owner.addressProofTypeInput.setText(proofLabel);
        // The application stores the code mapped from the label, while the input shows the label
        // itself.
        this.owner.activity.getLoanApplication().setKycCurrentAddressProofType(IdProofType.codeForLabel(proofLabel));
        // The event records the screen title and the chosen label.
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", this.owner.activity.getTitle().toString());
        bundle.putString("Investment KYC Application Touch Address Proof Type", proofLabel);
        AppUtils2.logEvent(this.owner.activity, "Green Account KYC Address Proof Type", bundle);
    }
}
