/*
 * Opens the owning KYC fragment's state picker when the attached view is clicked.
 */
package com.branevex.lending.dialogs;

import android.view.View;

class ProceedClickListener implements View.OnClickListener{
    final KycDocumentCaptureFragment owner;

    ProceedClickListener(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }

    public void onClick(View view){
        this.owner.showStatePicker();
    }
}
