/*
 * Sends clicks on the owning KYC fragment's address-proof-type field to that fragment's
 * showItemsDialog. Clicks on any other view are ignored.
 */
package com.branevex.lending.dialogs;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener{
    final KycDocumentCaptureFragment owner;

    ActionButtonClickListener(KycDocumentCaptureFragment owner){
        this.owner =owner;
    }

    public void onClick(View view){
        // The views are matched by ID, so this listener can be attached to several views and still
        // react only to the proof-type input.
        if (view.getId() == this.owner.addressProofTypeInput.getId()) {
            this.owner.showItemsDialog();
        }
    }
}
