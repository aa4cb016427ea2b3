/*
 * When a branch is picked, puts its address in the IFSC field and its code in the code view, then
 * dismisses the activity's address picker.
 */
package com.branevex.investment;

import com.branevex.db.model.IFSC;

class IfscPickerCallback implements IfscPickerListener {

    final InvestKYCIFSCActivity activity;

    IfscPickerCallback(InvestKYCIFSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIfscSelected(IFSC ifsc) {
        this.activity.ifscField.setText(ifsc.getAddress());
        this.activity.ifscCodeView.setText(ifsc.getIfscCode());
        this.activity.addressPicker.dismiss();
    }
}
