/*
 * Handles a pick in the permanent address-proof dialog: shows the label, stores its code as the
 * permanent proof type and logs an analytics event.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils2;
import com.branevex.utils.IdProofType;

class PermanentProofSelectListener  implements DialogInterface.OnClickListener {
    final KycDocumentFragment form;

    PermanentProofSelectListener(KycDocumentFragment form)
    {
        this.form=form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which indexes proofTypes, which CorrespondenceProofSelectListener replaces; it must
        // still be the array shown in this dialog or the index points at a different label.
        String selected = form.proofTypes[which];
        form.permanentProofTypeEdit.setText(selected);
        form.activity.getInvestorDetails().setKycPermanentAddressProofType(IdProofType.codeForLabel(selected));

        Bundle bundle = new Bundle();
        // Logged under the same event name and key as the correspondence pick.
        bundle.putString("Investment KYC Application", form.activity.getTitle().toString());
        bundle.putString("Investment KYC Application Touch Address Proof Type", selected);
        AppUtils2.logEvent(form.activity, "Green Account KYC Address Proof Type", bundle);
    }
}
