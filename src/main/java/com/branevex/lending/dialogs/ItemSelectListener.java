/*
 * Handles a tap in a dialog listing states. It writes items[i] into the owner's stateInput and
 * then calls updateCityAdapter.
 */
package com.branevex.lending.dialogs;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener{
    final KycDocumentCaptureFragment owner;
    final String[] items;

    ItemSelectListener(KycDocumentCaptureFragment owner,String[] items){
        this.owner =owner;
        this.items = items;
    }

    /**
     * i indexes items, so items must be the same array the dialog was built from.
     */
    public void onClick(DialogInterface dialogInterface,int i){
        this.owner.stateInput.setText(this.items[i]);
        this.owner.updateCityAdapter();
    }
}
