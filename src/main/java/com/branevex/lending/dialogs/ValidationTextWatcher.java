/*
 * Checks the owner's IFSC input as the user types, showing a check mark or an error icon, and
 * refreshes the continue button so it tracks validity.
 */
package com.branevex.lending.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppResources;

class ValidationTextWatcher implements TextWatcher{
    final KycDocumentCaptureFragment owner;

    ValidationTextWatcher(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence charSequence,int i,int i1,int i2){
    }

    public void onTextChanged(CharSequence charSequence,int i,int i1,int i2){
        // isIfscValid runs on every change, so the icon always reflects the current text. The
        // drawable goes in the end (right) slot, and passing 0 clears the other slots.
        if (this.owner.isIfscValid()) {
            this.owner.ifscInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawables.check_done, 0);
        } else {
            this.owner.ifscInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawables.ic_error, 0);
        }
        // Refreshing the continue button after each change keeps it enabled only while the owner's
        // validity checks pass.
        this.owner.activity.updateContinueButton();
    }

    public void afterTextChanged(Editable editable){
    }
}
