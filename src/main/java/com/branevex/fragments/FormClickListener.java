/*
 * Routes clicks from the two proof-type fields of a KycDocumentFragment to the dialog for that
 * field; clicks from any other view do nothing.
 */
package com.branevex.fragments;

import android.view.View;

class FormClickListener implements View.OnClickListener {
    final KycDocumentFragment form;

    FormClickListener(KycDocumentFragment form)
    {
        this.form=form;
    }

    @Override
    public void onClick(View v)
    {
        int id=v.getId();
        if (id == form.addressProofTypeEdit.getId()) {
            form.showSourceDialog();
        } else if (id == form.permanentProofTypeEdit.getId()) {
            form.showProofTypeDialog();
        }
    }
}
