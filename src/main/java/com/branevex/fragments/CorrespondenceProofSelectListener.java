/*
 * Handles a pick in the correspondence address-proof dialog. It shows the label, stores the
 * label's code in the investor details, rebuilds the list offered for the permanent proof and logs
 * an analytics event.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils2;
import com.branevex.utils.IdProofType;
import com.branevex.utils.StringUtils;

class CorrespondenceProofSelectListener implements DialogInterface.OnClickListener {
    final KycDocumentFragment form;

    CorrespondenceProofSelectListener(KycDocumentFragment form)
    {
        this.form=form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The index refers to the full label list that this dialog shows, not to proofTypes, which
        // is the permanent-proof list.
        String selected = IdProofType.getLabels()[which];

        form.addressProofTypeEdit.setText(selected);
        form.activity.getInvestorDetails().setKycCorrespondenceAddressProofType(IdProofType.codeForLabel(selected));
        // Rebuilt from the full label list on every pick, then the chosen label is dropped only
        // when shouldRemoveProof returns true for it.
        form.proofTypes = IdProofType.getLabels();
        if(StringUtils.shouldRemoveProof(selected)){
            form.proofTypes = form.removeItem(form.proofTypes, selected);
        }

        // If the permanent field already shows the chosen label (case ignored), it is reset to the
        // first entry left in proofTypes.
        if(selected.equalsIgnoreCase(form.permanentProofTypeEdit.getText().toString())){
            final String defaultSelected = form.proofTypes[0];
            form.permanentProofTypeEdit.setText(defaultSelected);
        }

        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", form.activity.getTitle().toString());
        bundle.putString("Investment KYC Application Touch Address Proof Type", selected);
        AppUtils2.logEvent(form.activity, "Green Account KYC Address Proof Type", bundle);
    }
}
