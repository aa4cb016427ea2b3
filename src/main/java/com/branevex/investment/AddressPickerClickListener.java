/*
 * Logs an analytics event with an empty bundle when clicked, then shows the activity's address
 * picker dialog through its support fragment manager under the tag "address_picker".
 */
package com.branevex.investment;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class AddressPickerClickListener implements View.OnClickListener {

    final InvestKYCIFSCActivity activity;

    AddressPickerClickListener(InvestKYCIFSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        AppUtils.logBundleEvent(this.activity.context, "Green Account IFSC Select Address", bundle);

        this.activity.addressPicker.show(activity.getSupportFragmentManager(), "address_picker");
    }
}
