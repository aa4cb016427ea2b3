/*
 * Refreshes the continue button on the KYC owner's activity whenever any list item is clicked. The
 * position and id of the clicked item are not used.
 */
package com.branevex.lending.dialogs;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener{
    final KycDocumentCaptureFragment owner;

    ListItemClickListener(KycDocumentCaptureFragment owner){
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent,View view,int position,long id){
        this.owner.activity.updateContinueButton();
    }
}
