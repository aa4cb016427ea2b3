package com.branevex.lending.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

class FullAddressTextWatcher implements TextWatcher{
    final KycDocumentCaptureFragment owner;

    FullAddressTextWatcher(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence charSequence,int i,int i1,int i2){
    }

    /**
     * The typed full address is one of the fields the continue button depends on.
     */
    public void onTextChanged(CharSequence charSequence,int i,int i1,int i2){
        this.owner.activity.updateContinueButton();
    }

    public void afterTextChanged(Editable editable){
    }
}
