/*
 * Reacts to the KYC fragment's permanent-address toggle by showing or hiding the address-proof
 * section and its rejection note, then refreshing the continue button.
 */
package com.branevex.lending.dialogs;

import android.widget.CompoundButton;
import android.view.View;

class PermanentAddressToggleListener implements CompoundButton.OnCheckedChangeListener{
    final KycDocumentCaptureFragment owner;

    PermanentAddressToggleListener(KycDocumentCaptureFragment owner){
        this.owner =owner;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b){
        // When unticked, the note and the upload layout are hidden. The tick icon appears only
        // once both the front and back address images exist.
        if (!b) {
            this.owner.permanentAddressText.setVisibility(View.GONE);
            this.owner.addressLayout.setVisibility(View.GONE);
            if (this.owner.activity.getAddressFrontBitmap() != null && this.owner.activity.getAddressBackBitmap() != null) {
                this.owner.addressTickIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // The rejection note appears only for the exact, case-sensitive status "REJECTED".
            if ("REJECTED".equals(this.owner.activity.getLoanApplication().getPermanentAddressProofStatus())) {
                this.owner.permanentAddressText.setVisibility(View.VISIBLE);
            }
            // The upload layout is shown only while the address is still unverified.
            if (!this.owner.activity.isAddressVerified()) {
                this.owner.addressLayout.setVisibility(View.VISIBLE);
            }
        }
        // The continue button is refreshed in both branches, because the toggle changes which
        // documents are needed.
        this.owner.activity.updateContinueButton();
    }
}
