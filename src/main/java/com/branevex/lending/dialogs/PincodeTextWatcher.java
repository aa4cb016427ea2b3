package com.branevex.lending.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

class PincodeTextWatcher implements TextWatcher{
    final KycDocumentCaptureFragment owner;

    PincodeTextWatcher(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence charSequence,int i,int i1,int i2){
    }

    /**
     * The typed pincode is one of the fields the continue button depends on.
     */
    public void onTextChanged(CharSequence charSequence,int i,int i1,int i2){
        this.owner.activity.updateContinueButton();
    }

    public void afterTextChanged(Editable editable){
    }
}
